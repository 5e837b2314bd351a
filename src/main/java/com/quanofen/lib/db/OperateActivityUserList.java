/*
 * Stores and reads ActivityUserList rows through the resolver returned by getConntentResolver(),
 * addressing the table with a content URI built from SQLTableEnum. Insert converts each item to
 * ContentValues and counts the rows that were accepted. Delete removes the row for one user and
 * activity pair, and SelectQuery(sql, keyword) runs caller SQL with bound arguments. The other
 * overrides are deprecated stubs that return 0 or null. Resolver failures surface as
 * IllegalArgumentException carrying the table name or the SQL.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.ActivityUserList;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息查询参加Activity的用户列表
 */
public class OperateActivityUserList extends SqlOperate<ArrayList<ActivityUserList>> {
    /**
     * Takes two bound arguments, user id first and then activity id, passed as the keyword array
     * of SelectQuery(sql, keyword).
     */
    public static final String SQL_SELECT = "Select * from ActivityUserList where UserId=? and ActivityId=? ";

    public OperateActivityUserList()
    {
        // In this class TABLE appears only in exception messages; every URI is built from
        // SQLTableEnum instead.
        TABLE = "ActivityUserList";
    }

    @Override
    public int Insert(ArrayList<ActivityUserList> arrayList) {
        int result = 0;
        try
        {
            // A null or empty list returns 0 without touching the resolver.
            if(arrayList == null || arrayList.size() == 0) return result;
            for (ActivityUserList item : arrayList)
            {
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ActivityUserList.toString());
                ContentValues values = null;
                try
                {
                    // If conversion fails, the item is skipped silently: it is neither inserted
                    // nor counted.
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
                    // An item counts only when the first path segment of the returned URI is "1";
                    // three items where one URI starts with "0" return 2. A null URI throws here
                    // and ends the loop through the outer catch.
                    if("1".equals(list.get(0)))
                    {
                        result++;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure skips the remaining items and discards the running count, so the caller
            // gets an exception instead of a partial total.
            throw new IllegalArgumentException(e.getMessage() + " Insert " +TABLE+ " ");
        }
        return result;
    }

    @Override
    @Deprecated
    public int IsExistsInsert(ArrayList<ActivityUserList> arrayList) {
        return 0;
    }

    @Override
    @Deprecated
    public int Update(ArrayList<ActivityUserList> arrayList) {
        return 0;
    }

    public int Delete(long userId, long activityId) {
        int result = 0;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ActivityUserList.toString());
            String[] keywordsum = new String[]{String.valueOf(userId), String.valueOf(activityId)};
            int count = getConntentResolver().delete(uri," UserId=? and ActivityId=?", keywordsum);
            // Returns 1 when at least one row matched, however many were deleted, and 0 otherwise.
            if(count>0) result = 1;

        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " delete " +TABLE+ " ");
        }
        return result;
    }

    @Override
    @Deprecated
    public int Delete(ArrayList<ActivityUserList> arrayList) {
        return 0;
    }

    @Override
    @Deprecated
    public ArrayList<ActivityUserList> SelectQuery(String sql) {
        return null;
    }

    @Override
    public ArrayList<ActivityUserList> SelectQuery(String sql, String[] keyword) {
        ArrayList<ActivityUserList> mResultData = null;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.ActivityUserList.toString());
            // A query failure is rethrown with the SQL appended rather than turned into null.
            mResultData = getConntentResolver().query(uri, null, sql, keyword, "SQL", ActivityUserList.class);
        }
        catch (Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " " + sql);
        }
        return mResultData;
    }
}
