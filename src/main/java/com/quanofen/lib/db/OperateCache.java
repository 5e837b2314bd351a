/*
 * Reads and writes group-logo rows in the UserCache table. Each row is keyed by CacheType
 * groupLogo, a user id, and a cache id, a cache name or both. The count, delete and select methods
 * build raw SQL with one id/name rule: when both keys are given, a row matching either one
 * qualifies; when only one is given, only that one is matched. The three update methods look rows
 * up first, then either rewrite their JSON payload through GroupLogoEntity or upsert whole
 * entries. They write back through the shared content-resolver helper using placeholder where
 * clauses. Most errors are caught and dropped, so callers get 0, an empty list or null instead of
 * an exception.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.info.UserCache;
import com.quanofen.model.entity.group.GroupLogoEntity;

import java.util.ArrayList;
import java.util.List;

public class OperateCache extends SqlOperate<ArrayList<UserCache>> {

    /**
     * Value stored in CacheType. Every query and update here filters on it, which keeps group-logo
     * rows apart from any other CacheType in the shared UserCache table.
     */
    public static final String TYPE_CACHE_GROUP_LOGO = "groupLogo";

    public OperateCache() {
        // Table name handed to the SqlOperate base. The methods below still name UserCache
        // directly in their SQL and reach it through the UserCache provider URI.
        TABLE = "UserCache";
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubling each single quote keeps the value inside its quoted SQL literal, so a'b becomes
        // a''b. A null value passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Counts this user's group-logo rows that match the id/name rule. With neither a name nor a
     * positive id, it counts every group-logo row of the user. Any failure yields 0, which
     * updateGroupLogo reads as no existing row, so it inserts instead.
     */
    private int selectCount(long cacheId,String cacheName,long userId) {
        int ret = 0;

        try {
            String sql = "select count(1) from UserCache where CacheType='"+TYPE_CACHE_GROUP_LOGO+"' and  UserId="+userId+" ";

            // When both keys are given, a row matching either one is counted. For example, id 5
            // and name g1 append and (CacheName='g1' or CacheID=5).
            if(!TextUtils.isEmpty(cacheName) && cacheId > 0)
                sql += " and (CacheName='"+escapeSql(cacheName)+"' or CacheID="+cacheId+")";
            else {
                // When only one key is given, only that filter is added. A zero or negative id
                // counts as absent.
                if(!TextUtils.isEmpty(cacheName))
                    sql += " and CacheName='"+escapeSql(cacheName)+"'";

                if(cacheId > 0)
                    sql += " and CacheID="+cacheId;
            }

            ret = (int)getConntentResolver().getSqlLong(sql);

        }catch (Exception e)
        {

        }finally {

        }

        return ret;


    }

    /**
     * Deletes this user's group-logo rows by the same id/name rule as selectCount. Without a name
     * or a positive id, it removes all of the user's group-logo rows. Any error is swallowed.
     */
    public int deleteGroupLogoByGroupId(long cacheId,String cacheName,long userId) {
        int ret = 0;
        try {
            String sql = "delete from UserCache where CacheType='"+TYPE_CACHE_GROUP_LOGO+"' and  UserId="+userId+" ";

            if(!TextUtils.isEmpty(cacheName) && cacheId > 0)
                sql += " and (CacheName='"+escapeSql(cacheName)+"' or CacheID="+cacheId+")";
            else {
                if(!TextUtils.isEmpty(cacheName))
                    sql += " and CacheName='"+escapeSql(cacheName)+"'";

                if(cacheId > 0)
                    sql += " and CacheID="+cacheId;
            }

            getConntentResolver().execSql(sql);

        }catch (Exception e)
        {

        }finally {

        }

        return ret;
    }

    /**
     * Returns the user's group-logo rows matching the id/name rule, mapped to UserCache. Each
     * branch rebuilds the select from scratch, and the user filter is appended last. For example,
     * id 0 with name g1 and user 7 gives CacheType='groupLogo' and CacheName='g1' and UserId=7. If
     * the query throws, the empty list created below is returned.
     */
    public ArrayList<UserCache> selectGroupLogoQuery(long cacheId,String cacheName,long userId) {
        String whereSql = "select * from UserCache where CacheType='"+TYPE_CACHE_GROUP_LOGO+"'";

        if(cacheId > 0 && !TextUtils.isEmpty(cacheName))
            whereSql ="select * from UserCache where CacheType='"+TYPE_CACHE_GROUP_LOGO+"' and (CacheID="+cacheId+" or CacheName='"+escapeSql(cacheName)+"')";
        else {
            if(cacheId > 0)
                whereSql = "select * from UserCache where CacheType='"+TYPE_CACHE_GROUP_LOGO+"' and CacheID="+cacheId;

            if(!TextUtils.isEmpty(cacheName))
                whereSql += " and CacheName='"+escapeSql(cacheName)+"'";
        }
        whereSql += " and UserId="+userId;

        ArrayList list = Lists.newArrayList();

        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserCache.toString());

            list = getConntentResolver().query(uri, null, whereSql, null, "SQL", UserCache.class);

        }catch (Exception e)
        {

        }finally {

        }
        return list;
    }

    /**
     * Same lookup as the single-user overload, but it matches any of several user ids through an
     * in list. userLists must be non-null, because it is iterated outside the try block.
     */
    public ArrayList<UserCache> selectGroupLogoQuery(long cacheId, String cacheName, List<Long> userLists) {
        String whereSql = "select * from UserCache where CacheType='"+TYPE_CACHE_GROUP_LOGO+"'";

        if(cacheId > 0 && !TextUtils.isEmpty(cacheName))
            whereSql ="select * from UserCache where CacheType='"+TYPE_CACHE_GROUP_LOGO+"' and (CacheID="+cacheId+" or CacheName='"+escapeSql(cacheName)+"')";
        else {
            if(cacheId > 0)
                whereSql = "select * from UserCache where CacheType='"+TYPE_CACHE_GROUP_LOGO+"' and CacheID="+cacheId;

            if(!TextUtils.isEmpty(cacheName))
                whereSql += " and CacheName='"+escapeSql(cacheName)+"'";
        }

        whereSql += " and UserId in (";

        // Each id is followed by a comma, and the substring then drops the last character. For
        // example, [3, 4] builds in (3,4, and ends as in (3,4). This needs at least one id to give
        // a closed list.
        for (Long item : userLists) {
            whereSql += item +",";
        }

        whereSql = whereSql.substring(0,whereSql.length()-1)+")";

        ArrayList list = Lists.newArrayList();

        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserCache.toString());

            list = getConntentResolver().query(uri, null, whereSql, null, "SQL", UserCache.class);

        }catch (Exception e)
        {

        }finally {

        }
        return list;
    }

    /**
     * 更新群头像
     */
    public int updateGroupLogo(List<UserCache> groupLogo) {
        int ret = 0;

        // Upserts each item and returns how many were updated or inserted. A null or empty list
        // returns 0. Each item runs in its own try block, so one failing item does not stop the
        // rest.
        if(groupLogo != null && groupLogo.size() != 0) {
            for (UserCache item : groupLogo) {
                try {
                    Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserCache.toString());

                    ContentValues values = null;

                    try {
                        // If conversion fails, values stays null and is passed on as it is.
                        values =  DataInfoToContentValues.getToContentValues(item);

                    }catch (Exception e)
                    {

                    }

                    // The count uses the either-or match, and with an id the update below matches
                    // the same way, so a row found by only one of them is updated.
                    int count = selectCount(item.CacheID,item.CacheName,item.UserId);

                    if(count > 0)
                    {
                        // The default filter requires all four columns to match. It stays in force
                        // only when CacheID is zero or negative and the name is non-empty.
                        String whereArgs = " CacheType=? and CacheName=? and CacheID=? and UserId=?";
                        if(item.CacheID > 0)
                            whereArgs = " CacheType=? and (CacheName=? or CacheID=?) and UserId=?";
                        // The arguments follow the placeholder order: type, name, id, user.
                        // Numbers are passed as decimal strings.
                        String[] args ={TYPE_CACHE_GROUP_LOGO, item.CacheName ,item.CacheID+"",item.UserId+""};

                        // With no name, CacheName is removed from the written values so the stored
                        // name is left as it is, and rows are matched by id alone.
                        if(TextUtils.isEmpty(item.CacheName))
                        {
                            values.remove("CacheName");

                            whereArgs = " CacheType=? and CacheID=? and UserId=?";
                            args = new String[]{TYPE_CACHE_GROUP_LOGO, item.CacheID+"",item.UserId+""};
                        }

                        int update = getConntentResolver().update(uri, values, whereArgs, args);

                        // ret grows by one per item, not per row, even when the update touched
                        // several rows.
                        if(update > 0)
                            ret++;
                    }
                    else
                    {
                        Uri insert = getConntentResolver().insert(uri, values);

                        // An insert counts only when the first path segment of the returned URI is
                        // "1".
                        if("1".equals(insert.getPathSegments().get(0)))
                            ret++;
                    }

                }catch (Exception e)
                {

                }
            }
        }

        return ret;
    }

    /**
     * Sets memberNickname in the JSON of the first row that selectGroupLogoQuery finds, then
     * writes that row back. Returns 1 when the update touched a row. Returns 0 when no row is
     * found, the payload does not build, or an error occurs.
     */
    public int updateGroupNickname(long cacheId,String cacheName,long userId,String nickname) {
        int ret = 0;

        try {
            List<UserCache> list = selectGroupLogoQuery(cacheId, cacheName, userId);

            if(list != null && list.size() > 0){
                UserCache info = list.get(0);

                GroupLogoEntity entity = GroupLogoEntity.Build(info.JsonObjectData);

                if(entity != null) {
                    entity.memberNickname = nickname;

                    info.JsonObjectData = entity.toJsonString();

                    // The name as stored is kept before any fill-in, because the where clause must
                    // match the row as it is now, not as it is about to be written.
                    String storedName = info.CacheName;

                    // Fills in a missing stored name from the argument so the update writes it.
                    if(TextUtils.isEmpty(info.CacheName) && !TextUtils.isEmpty(cacheName))
                        info.CacheName = cacheName;

                    Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserCache.toString());

                    ContentValues values = null;

                    try {
                        values = DataInfoToContentValues.getToContentValues(info);

                    } catch (Exception e) {

                    }

                    if (values != null) {
                        String whereArgs = " CacheType=? and CacheName=? and CacheID=? and UserId=?";
                        String[] args = {TYPE_CACHE_GROUP_LOGO,storedName, info.CacheID + "", userId + ""};

                        // If the stored name is empty, the row is matched on id and user only. If
                        // the argument supplied a name, CacheName stays in values and gets
                        // written. For example, a stored '' with argument g1 writes CacheName g1
                        // to the row with that CacheID.
                        if (TextUtils.isEmpty(storedName)) {
                            if (TextUtils.isEmpty(info.CacheName))
                                values.remove("CacheName");

                            whereArgs = " CacheType=? and CacheID=? and UserId=?";
                            args = new String[]{TYPE_CACHE_GROUP_LOGO, info.CacheID + "", userId + ""};
                        }

                        int update = getConntentResolver().update(uri, values, whereArgs, args);

                        if (update > 0)
                            ret++;
                    }
                }
            }

        }catch (Exception e)
        {

        }

        return ret;
    }

    /**
     * 更新群成员头像
     */
    public int updateGroupUserLogo(long userId,String logo,String nickname) {
        int ret = 0;

        try {
            // Loads every group-logo row of this user, whatever its id or name, and sets logo and
            // nickname in each row's JSON. Returns the number of rows written.
            String sql = "select * from UserCache where CacheType='"+TYPE_CACHE_GROUP_LOGO+"' and UserId="+userId;

            List<UserCache> list = null;

            try {
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserCache.toString());

                list = getConntentResolver().query(uri, null, sql, null, "SQL", UserCache.class);

            }catch (Exception e)
            {

            }

            if(list != null && list.size() > 0)
            {
                for (UserCache info : list) {


                    // A row whose JSON does not build ends the method with 0. Rows written by
                    // earlier iterations stay written.
                    GroupLogoEntity entity = GroupLogoEntity.Build(info.JsonObjectData);

                    if(entity != null) {
                        entity.logo = logo;
                        entity.nickname = nickname;

                        info.JsonObjectData = entity.toJsonString();

                        Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.UserCache.toString());

                        ContentValues values = null;

                        try {
                            values = DataInfoToContentValues.getToContentValues(info);

                        } catch (Exception e) {

                        }

                        if (values != null) {
                            String whereArgs = " CacheType=? and CacheName=? and CacheID=? and UserId=?";
                            // Filters on CacheName, falling back to CacheID alone for an empty
                            // name as in the other update methods.
                            String[] args = {TYPE_CACHE_GROUP_LOGO,info.CacheName, info.CacheID + "", userId + ""};

                            if (TextUtils.isEmpty(info.CacheName)) {
                                values.remove("CacheName");

                                whereArgs = " CacheType=? and CacheID=? and UserId=?";
                                args = new String[]{TYPE_CACHE_GROUP_LOGO, info.CacheID + "", userId + ""};
                            }

                            int update = getConntentResolver().update(uri, values, whereArgs, args);

                            if (update > 0)
                                ret++;
                        }
                    }
                    else
                        return 0;
                }
            }

        }catch (Exception e)
        {

        }

        return ret;

    }

    /**
     * The generic SqlOperate entry points do nothing here. They return 0, or null for the two
     * selects.
     */
    @Deprecated
    @Override
    public int Insert(ArrayList<UserCache> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int Update(ArrayList<UserCache> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int Delete(ArrayList<UserCache> data) {
        return 0;
    }

    @Deprecated
    @Override
    public int IsExistsInsert(ArrayList<UserCache> data) {
        return 0;
    }

    @Deprecated
    @Override
    public ArrayList<UserCache> SelectQuery(String strSql) {
        return null;
    }

    @Deprecated
    @Override
    public ArrayList<UserCache> SelectQuery(String strSql, String[] selectionArgs) {
        return null;
    }

}
