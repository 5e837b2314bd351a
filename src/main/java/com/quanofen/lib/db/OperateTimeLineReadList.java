/*
 * Records which timeline items a user has read, in the TimeLineReadList table through the content
 * provider, keyed by user, timeline type and id and ordered by TimeLineOrder. Single rows are
 * written from fields, with an empty object and the current time. Rows can also be inserted in
 * bulk from entities. SelectQuery and SelectGroupQuery return pages of a user's rows, highest
 * order first: without an anchor they give the first page, and with an anchor id they continue
 * below that item's order. The query methods return null on failure, while bulk Insert and the
 * three-key Delete rethrow as IllegalArgumentException.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.quanofen.lib.info.TimeLineReadList;

import java.util.ArrayList;

/**
 * 已读其他接口信息
 */
public class OperateTimeLineReadList extends SqlOperate<ArrayList<TimeLineReadList>>
{

    /**
     * "where 1=1" lets every filter be appended with " and ", whatever the first condition is.
     */
    public final static String SQL_SELECT = "select UserId,TimeLineId,TimeLineType,TimeLineOrder,TimeLineObject,UpdateTime "
            + "from TimeLineReadList where 1=1";

    public OperateTimeLineReadList()
    {
        TABLE = "TimeLineReadList";
    }


    public int Delete(long UserId, int TimeLineType, long TimeLineId)
    {
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineReadList.toString());
            String[] params = new String[]{String.valueOf(UserId), String.valueOf(TimeLineType),
                    String.valueOf(TimeLineId)};

            // All three keys must match. Returns 1 if at least one row was removed, otherwise 0.
            return (getConntentResolver().delete(uri, " UserId=? and TimeLineType=? and TimeLineId=?", params) > 0) ?
                    1 : 0;
        } catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        }
    }

    public int Insert(long UserId, long TimeLineId, int TimeLineType, long TimeLineOrder)
    {

        int ret = 0;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineReadList.toString());

            ContentValues values = null;
            TimeLineReadList entity = new TimeLineReadList();
            entity.setUserId(UserId);
            entity.setTimeLineId(TimeLineId);
            entity.setTimeLineType(TimeLineType);
            entity.setTimeLineOrder(TimeLineOrder);
            // TimeLineObject is stored empty, so a read row is identified only by its ids, type,
            // order and time.
            entity.setTimeLineObject("");
            entity.setUpdateTime(System.currentTimeMillis());
            try
            {
                values = DataInfoToContentValues.getToContentValues(entity);
            } catch (Exception e)
            {
            }

            // Any failure, including a null Uri from insert, is dropped and gives 0.
            ret = ((values != null) && ("1".equals(getConntentResolver().insert(uri, values).getPathSegments().get(
                    0)))) ? 1 : 0;

        } catch (Exception e)
        {

        }
        return ret;
    }

    @Deprecated
    @Override
    public int Delete(ArrayList<TimeLineReadList> models)
    {
        return 0;
    }

    @Override
    public int Insert(ArrayList<TimeLineReadList> models)
    {

        try
        {
            int ret = 0;
            // Null or empty input returns 0 without calling the provider.
            if (models == null || models.size() == 0) return ret;
            for (TimeLineReadList info : models)
            {
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineReadList
                        .toString());
                ContentValues values = null;
                try
                {
                    // If conversion throws, that entity adds 0 and the loop moves on to the next
                    // one.
                    values = DataInfoToContentValues.getToContentValues(info);
                } catch (Exception e)
                {
                }

                ret += ((values != null) && ("1".equals(getConntentResolver().insert(uri, values).getPathSegments()
                        .get(0)))) ? 1 : 0;
            }
            return ret;
        } catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " Insert " + TABLE + " ");
        }
    }

    public ArrayList<TimeLineReadList> SelectQuery(long UserId, int TimeLineType, long TimeLineId, int pageCount)
    {
        String sql = SQL_SELECT + " and UserId=" + UserId + " and TimeLineType=" + TimeLineType +
                " order by TimeLineOrder desc ";
        // A positive TimeLineId is the last item of the previous page. The subquery looks up its
        // TimeLineOrder, and the page continues from that order without the item itself. With
        // orders 50, 40 (id 7), 40 (id 9) and 30, anchor 7 gives 40 (id 9) and then 30, so rows
        // with the same order are kept.
        if (TimeLineId > 0)
        {
            // The subquery matches on UserId and TimeLineId only, not on type. If no row has that
            // id, it yields NULL and the comparison selects no rows.
            sql = SQL_SELECT + " and UserId=" + UserId + " and TimeLineOrder<=(" + "select TimeLineOrder " +
                    "from TimeLineReadList where UserId=" +
                    UserId + " and TimeLineId=" + TimeLineId + ") and TimeLineId!=" + TimeLineId +
                    "  and TimeLineType=" + TimeLineType +
                    " order by TimeLineOrder desc ";
        }

        // "limit 0,N" means offset 0 and at most pageCount rows. Each page starts from its anchor
        // instead of from an offset.
        sql += " limit 0," + pageCount;
        ArrayList<TimeLineReadList> list = null;
        try
        {

            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineReadList
                    .toString());
            list = getConntentResolver().query(uri, null, sql, null, "SQL",
                    TimeLineReadList
                            .class);
        } catch (Exception e)
        {
        }
        return list;
    }

    public ArrayList<TimeLineReadList> SelectGroupQuery(long UserId,int[] TimeLineTypes, long TimeLineId, int
        pageCount)
    {
        // Returns null when no types are given, before any SQL is built.
        if (TimeLineTypes==null || TimeLineTypes.length==0) return null;
        String TimeLineTypeStr="";
        for (int TimeLineType:TimeLineTypes)
        {
            // A comma goes before every value except the first, so {1, 3, 5} becomes "1,3,5" for
            // the in clause.
            if (!TextUtils.isEmpty(TimeLineTypeStr))
            {
                TimeLineTypeStr+=","+TimeLineType;
            }else
            {
                TimeLineTypeStr+=""+TimeLineType;
            }
        }
        String sql = SQL_SELECT + " and UserId=" + UserId + " and TimeLineType in ("+TimeLineTypeStr+") " +
                "order by TimeLineOrder desc ";
        // Same anchor paging as SelectQuery, but over all the listed types; the anchor lookup
        // still ignores type.
        if (TimeLineId > 0)
        {
            sql = SQL_SELECT + " and UserId=" + UserId + " and TimeLineOrder<=(" + "select TimeLineOrder " +
                    "from TimeLineReadList where UserId=" +
                    UserId + " and TimeLineId=" + TimeLineId + ") and TimeLineId!=" + TimeLineId +
                    "  and TimeLineType in ("+TimeLineTypeStr+")"+
                    " order by TimeLineOrder desc ";
        }

        sql += " limit 0," + pageCount;
        ArrayList<TimeLineReadList> list = null;
        try
        {

            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineReadList
                    .toString());
            list = getConntentResolver().query(uri, null, sql, null, "SQL",
                    TimeLineReadList
                            .class);
        } catch (Exception e)
        {
        }
        return list;
    }

    @Override
    public ArrayList<TimeLineReadList> SelectQuery(String sql)
    {
        ArrayList<TimeLineReadList> list = null;
        try
        {

            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineReadList
                    .toString());
            // Runs the caller's SQL as given and maps each row to TimeLineReadList. Failures
            // return null.
            list = getConntentResolver().query(uri, null, sql, null, "SQL",
                    TimeLineReadList
                            .class);
        } catch (Exception e)
        {
        }
        return list;
    }

    @Override
    public ArrayList<TimeLineReadList> SelectQuery(String sql, String[] selectionArgs)
    {
        ArrayList<TimeLineReadList> list = null;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineReadList
                    .toString());
            // Passes selectionArgs to the resolver along with the SQL. Failures return null here
            // too, not an exception.
            list = getConntentResolver().query(uri, null, sql, selectionArgs, "SQL",
                    TimeLineReadList.class);
        } catch (Exception e)
        {
        }
        return list;
    }

    @Deprecated
    @Override
    public int Update(ArrayList<TimeLineReadList> models)
    {
        return 0;
    }

    @Deprecated
    @Override
    public int IsExistsInsert(ArrayList<TimeLineReadList> models)
    {
        return 0;
    }
}
