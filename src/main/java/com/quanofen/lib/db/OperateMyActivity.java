/*
 * Stores the activities joined by a user in the MyActivity table, keyed by the pair of UserId and
 * ActivityId, through the content resolver. Insert and the list-based Delete walk the items one by
 * one and return how many succeeded. Delete(long, long) removes a single pair and reports only
 * whether anything matched. SelectQuery(sel, args) is the only read path; the other query,
 * IsExistsInsert and Update return null or 0 without touching storage.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.MyActivity;

import java.util.ArrayList;

public class OperateMyActivity extends SqlOperate<ArrayList<MyActivity>> {

    /**
     * The user id must be the first argument and the activity id the second, to match the
     * placeholder order.
     */
    public static final String SQL_SELECT   = "Select * from MyActivity where UserId=? and ActivityId=? ";

    public OperateMyActivity() {
        TABLE = "MyActivity";
    }

    public int Delete(long userId, long activityId) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivity.toString());
            String[] args = {String.valueOf(userId),String.valueOf(activityId)};
            int d = getConntentResolver().delete(uri, " UserId=? and ActivityId=? ", args);
            // 1 means at least one row matched and 0 means none; this is not a row count.
            return d > 0 ? 1 : 0;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        } finally {

        }
    }


    @Override
    public int Delete(ArrayList<MyActivity> data) {
        try {
            int res = 0;
            if(data != null && data.size() != 0) {
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivity.toString());
                for(MyActivity item : data) {
                    ContentValues dataNew = null;
                    try {
                        // The converted values are never sent to the resolver; they only act as a
                        // gate, so an item whose conversion throws is skipped and left in place.
                        dataNew = DataInfoToContentValues.getToContentValues(item);
                    } catch (Exception e) {
                    }
                    String[] args = {String.valueOf(item.getUserId()), String.valueOf(item.getActivityId())};
                    // Two items with the same user and activity ids count once: the first delete
                    // removes the row and the second matches nothing.
                    if (dataNew != null && getConntentResolver().delete(uri, " UserId=? and ActivityId=? ", args) > 0) {
                        res++;
                    }
                }
            }
            return res;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " Delete " + TABLE + " ");
        } finally {
        }
    }

    @Override
    public int Insert(ArrayList<MyActivity> data) {
        try {
            int res = 0;
            if(data != null && data.size() != 0) {
                for(MyActivity item : data){
                    Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivity.toString());
                    ContentValues dataNew = null;
                    try{
                        dataNew = DataInfoToContentValues.getToContentValues(item);
                    }catch(Exception e){
                    }
                    if(dataNew != null){
                        Uri uri1 = getConntentResolver().insert(uri, dataNew);
                        // Only items whose returned URI has "1" as its first path segment are
                        // counted; items that fail conversion are skipped.
                        if ("1".equals(uri1.getPathSegments().get(0))) {
                            res++;
                        }
                    }
                }
            }
            return res;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " Insert " + TABLE + " ");
        } finally {

        }
    }

    @Deprecated
    @Override
    public int IsExistsInsert(ArrayList<MyActivity> data) {
        return 0;
    }
    @Deprecated
    @Override
    public ArrayList<MyActivity> SelectQuery(String sel) {
        return null;
    }

    @Override
    public ArrayList<MyActivity> SelectQuery(String sel, String[] args) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivity.toString());
            return getConntentResolver().query(uri, null, sel, args, "SQL",
                    MyActivity.class);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + sel);
        } finally {
        }
    }

    @Deprecated
    @Override
    public int Update(ArrayList<MyActivity> data) {
        return 0;
    }
}
