/*
 * Manages the AssociatedUser rows that link a user to each associated user, keyed by the UserId
 * and AssocateId pair, through the resolver from getConntentResolver(). Insert adds rows, and
 * IsExistsInsert deletes each pair before adding it again. Update, Delete and DeleteForId match by
 * the pair, and UpdateTag reads one row, edits the tags inside its JsonObjectData JSON and writes
 * only that column back. Both SelectQuery overloads map rows to AssociatedUser and rethrow
 * failures with the SQL. Write methods return the number of items that succeeded; any exception
 * ends the loop and is rethrown with the table name.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.info.AssociatedUser;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 操作好友的数据库
 */
public class OperateAssociatedUser extends SqlOperate<ArrayList<AssociatedUser>> {
    /**
     * Takes two bound arguments, UserId and then AssocateId; UpdateTag uses it to load the row it
     * edits.
     */
    public static final String SQL_SELECTTAG = "Select * from AssociatedUser where UserId=? and AssocateId=?";

    public OperateAssociatedUser()
    {
        TABLE = "AssociatedUser";
    }
    @Override
    public int Insert(ArrayList<AssociatedUser> arrayList) {
        int result = 0;
        try
        {
            // There is no null check here: a null list throws, and the outer catch turns that into
            // IllegalArgumentException instead of returning 0.
            for (AssociatedUser item : arrayList)
            {
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedUser.toString());
                ContentValues values = null;
                try
                {
                    values = DataInfoToContentValues.getToContentValues(item);
                }
                catch (Exception ex)
                {
                    values = null;
                }
                if(values!=null)
                {
                    Uri newuri = getConntentResolver().insert(uri, values);
                    List<String> list = newuri.getPathSegments();
                    // Counted only when the first path segment of the returned URI is "1".
                    if("1".equals(list.get(0)))
                    {
                        result++;
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " Insert " +TABLE+ " ");
        }
        return result;
    }

    /**
     * Replace semantics. Any row with the same UserId and AssocateId is deleted before the insert,
     * so repeating the call leaves one row per pair. Each delete and insert is one step under the
     * database helper's lock, so two friend-list saves at once (each on its own thread) cannot
     * both delete and then both insert the pair.
     */
    @Override
    public int IsExistsInsert(ArrayList<AssociatedUser> arrayList) {
        int result = 0;
        try
        {
            if(arrayList == null || arrayList.size() == 0) return result;
            // The synchronized block sits inside the loop, so the lock on the object returned by
            // getConntentResolver() is taken and released once per item, not held for the whole
            // list.
            for (AssociatedUser item : arrayList)
            synchronized (getConntentResolver())
            {
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedUser.toString());
                String[] keywordsum = new String[2];
                keywordsum[0] = String.valueOf(item.getUserId());
                keywordsum[1] = String.valueOf(item.getAssocateId());
                // remove any existing row before inserting
                getConntentResolver().delete(uri, " UserId=? and AssocateId=? ", keywordsum);
                // Conversion runs after the delete, so an item whose conversion fails is left with
                // no row for its pair and is not counted.
                ContentValues values = null;
                try
                {
                    values = DataInfoToContentValues.getToContentValues(item);
                }
                catch (Exception ex)
                {
                    values = null;
                }
                if(values!=null)
                {
                    Uri newuri = getConntentResolver().insert(uri, values);
                    List<String> list = newuri.getPathSegments();
                    if("1".equals(list.get(0)))
                    {
                        result++;
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " Update " +TABLE+ " ");
        }
        return result;
    }

    @Override
    public int Update(ArrayList<AssociatedUser> arrayList) {
        int result = 0;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedUser.toString());
            // A null list throws here and is rethrown as IllegalArgumentException.
            for (AssociatedUser item : arrayList)
            {
                ContentValues values = null;
                try
                {
                    values = DataInfoToContentValues.getToContentValues(item);
                }
                catch (Exception ex)
                {
                    values = null;
                }
                String[] keywordsum = new String[2];
                keywordsum[0] = String.valueOf(item.getUserId());
                keywordsum[1] = String.valueOf(item.getAssocateId());
                int count = 0;
                if(values!=null)
                {
                    // Only rows where both ids match are changed; an item with no matching row
                    // adds nothing, because update does not insert.
                    count = getConntentResolver().update(uri, values, " UserId=? and AssocateId=? ", keywordsum);
                    if(count>0) result++;
                }
            }
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " Update " +TABLE+ " ");
        }
        return result;
    }

    @Override
    public int Delete(ArrayList<AssociatedUser> arrayList) {
        int result = 0;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedUser.toString());
            for (AssociatedUser item : arrayList)
            {
                String[] keywordsum = new String[2];
                keywordsum[0] = String.valueOf(item.getUserId());
                keywordsum[1] = String.valueOf(item.getAssocateId());
                int count = 0;
                // Each item adds 1 if its pair existed; no ContentValues are built here, so items
                // are not checked for convertibility.
                count = getConntentResolver().delete(uri," UserId=? and AssocateId=? ", keywordsum);
                if(count>0) result++;
            }
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " delete " +TABLE+ " ");
        }
        return result;
    }

    @Override
    public ArrayList<AssociatedUser> SelectQuery(String sql) {
        ArrayList<AssociatedUser> mResultData = null;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedUser.toString());
            // Runs the SQL with no bound arguments, so any values must already be in the string.
            mResultData = getConntentResolver().query(uri, null, sql, null, "SQL", AssociatedUser.class);
        }
        catch (Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " " + sql);
        }
        return mResultData;
    }

    @Override
    public ArrayList<AssociatedUser> SelectQuery(String sql, String[] keyword) {
        ArrayList<AssociatedUser> mResultData = null;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedUser.toString());
            mResultData = getConntentResolver().query(uri, null, sql, keyword, "SQL", AssociatedUser.class);
        }
        catch (Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " " + sql);
        }
        return mResultData;
    }

    /**
     * Deletes the pair of UserId with each id in the list; for ids 5 and 7 where only 5 is linked,
     * the result is 1.
     */
    public int DeleteForId(ArrayList<Long> arrayList,long UserId) {
        int result = 0;
        try
        {
            // Null or empty input returns 0 before any resolver call.
            if(arrayList==null || arrayList.size()==0) return result;
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedUser.toString());
            for (Long item : arrayList)
            {
                String[] keywordsum = new String[2];
                keywordsum[0] = String.valueOf(UserId);
                keywordsum[1] = String.valueOf(item);
                int count = 0;
                count = getConntentResolver().delete(uri," UserId=? and AssocateId=? ", keywordsum);
                if(count>0) result++;
            }
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " delete " +TABLE+ " ");
        }
        return result;
    }

    public int UpdateTag(Long UserId,Long AssocateId,String tag) {
        int result = 0;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedUser.toString());
            String[] keywordsum = new String[2];
            keywordsum[0] = String.valueOf(UserId);
            keywordsum[1] = String.valueOf(AssocateId);
            // Only the first matching row is used; if none exists, the method returns 0 without
            // writing.
            ArrayList<AssociatedUser> list = SelectQuery(SQL_SELECTTAG,keywordsum);
            AssociatedUser itemdata = null;
            if(list!=null&&list.size()!=0) {
                itemdata = list.get(0);
                JsonHelper jsonHelper = new JsonHelper();
                // The stored JSON is parsed into ActivityMyFriendEntity so only the tags change
                // and its other fields are kept; anything that throws here is rewrapped below.
                ActivityMyFriendEntity info = (ActivityMyFriendEntity) jsonHelper.fromJson(itemdata.getJsonObjectData(), new TypeToken<ActivityMyFriendEntity>(){}.getType());
                info.setTags(tag);
                // Only the JsonObjectData column is written, so the row's other columns stay as
                // they were.
                ContentValues values = new ContentValues();
                values.put("JsonObjectData",jsonHelper.toJson(info));
                int count = 0;
                if(values!=null)
                {
                    count = getConntentResolver().update(uri, values, " UserId=? and AssocateId=? ", keywordsum);
                    if(count>0) result++;
                }
            }
        }
        catch (Exception e)
        {
            // This also catches the IllegalArgumentException from SelectQuery and wraps it again
            // with the table name.
            throw new IllegalArgumentException(e.getMessage() + " Update " +TABLE+ " ");
        }
        return result;
    }
}
