/*
 * Keeps a user's AssociatedAddress rows in step through the resolver from getConntentResolver(),
 * using a content URI built from SQLTableEnum. Insert adds one row per item, while Update and both
 * Delete methods match rows by UserId alone, so all of a user's address rows are affected
 * together. SelectQuery(sql, keyword) reads rows back as AssociatedAddress objects and rethrows
 * failures; the one-argument SelectQuery and IsExistsInsert are deprecated stubs. Each write
 * method returns how many items or calls touched at least one row, not how many rows changed.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.AssociatedAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关联地址
 */
public class OperateAssociatedAddress extends SqlOperate<ArrayList<AssociatedAddress>> {

    /**
     * Takes one bound argument, the user id, for SelectQuery(sql, keyword).
     */
    public static final String SQL_SELECTORDERDATA = "Select * from AssociatedAddress where UserId=? ";

    public OperateAssociatedAddress()
    {
        TABLE = "AssociatedAddress";
    }
    @Override
    public int Insert(ArrayList<AssociatedAddress> arrayList) {
        int result = 0;
        try
        {
            // Null or empty input returns 0 before any resolver call.
            if(arrayList == null || arrayList.size() == 0) return result;
            for (AssociatedAddress item : arrayList)
            {
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedAddress.toString());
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
                    // An item counts only when the first path segment of the returned URI is "1";
                    // a null URI throws and is rewrapped below.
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

    @Override
    @Deprecated
    public int IsExistsInsert(ArrayList<AssociatedAddress> arrayList) {
        return 0;
    }

    @Override
    public int Update(ArrayList<AssociatedAddress> arrayList) {
        int result = 0;
        try
        {
            if(arrayList == null || arrayList.size() == 0) return result;
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedAddress.toString());
            for (AssociatedAddress item : arrayList)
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
                // The filter uses UserId only, so one item overwrites every row for that user. Two
                // items with the same UserId each update those same rows and add 2 to the result.
                String[] keywordsum = new String[1];
                keywordsum[0] = String.valueOf(item.getUserId());
                int count = 0;
                if(values!=null)
                {
                    count = getConntentResolver().update(uri, values, " UserId=? ", keywordsum);
                    if(count>0) result++;
                }
            }
        }
        catch (Exception e)
        {
            // A failure stops the loop and loses the count of items already updated.
            throw new IllegalArgumentException(e.getMessage() + " Update " +TABLE+ " ");
        }
        return result;
    }

    @Override
    public int Delete(ArrayList<AssociatedAddress> arrayList) {
        int result = 0;
        try
        {
            if(arrayList == null || arrayList.size() == 0) return result;
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedAddress.toString());
            for (AssociatedAddress item : arrayList)
            {
                ContentValues values = null;
                try
                {
                    // The converted values are not used by the delete; a failed conversion only
                    // causes the item to be skipped.
                    values = DataInfoToContentValues.getToContentValues(item);
                }
                catch (Exception ex)
                {
                    values = null;
                }
                String[] keywordsum = new String[1];
                keywordsum[0] = String.valueOf(item.getUserId());
                int count = 0;
                if(values!=null)
                {
                    // Matching is by UserId alone, so each item removes all rows of its user. A
                    // later item with the same UserId finds nothing and is not counted.
                    count = getConntentResolver().delete(uri," UserId=? ", keywordsum);
                    if(count>0) result++;
                }

            }
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " Delete " +TABLE+ " ");
        }
        return result;
    }

    public int Delete(long UserId) {
        int result = 0;
        try
        {

            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedAddress.toString());
            String[] keywordsum = new String[1];
            keywordsum[0] = String.valueOf(UserId);
            int count = 0;
            count = getConntentResolver().delete(uri," UserId=? ", keywordsum);
            // Returns 1 when any row for the user was removed, else 0.
            if(count>0) result++;
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage() + " delete " +TABLE+ " ");
        }
        return result;
    }

    @Override
    @Deprecated
    public ArrayList<AssociatedAddress> SelectQuery(String sql) {
        return null;
    }

    @Override
    public ArrayList<AssociatedAddress> SelectQuery(String sql, String[] keyword) {
        ArrayList<AssociatedAddress> mResultData = null;
        try
        {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.AssociatedAddress.toString());
            // Query failures are rethrown with the SQL appended, so the caller sees which
            // statement failed.
            mResultData = getConntentResolver().query(uri, null, sql, keyword, "SQL", AssociatedAddress.class);
        }
        catch (Exception ex)
        {
            throw new IllegalArgumentException(ex.getMessage() + " " + sql);
        }
        return mResultData;
    }
}
