/*
 * Holds a user's activity list in the MyActivityList table, reached through the content resolver
 * by a URI built from the table enum. Rows are grouped by UserId: Delete(long) clears all of a
 * user's rows, Insert adds converted items one at a time, and SelectQuery(sel, args) reads them
 * back as typed objects. The remaining overrides return 0 or null.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.MyActivityList;

import java.util.ArrayList;

public class OperateMyActivityList extends SqlOperate<ArrayList<MyActivityList>> {

    /**
     * Takes a single argument, the user id.
     */
    public static final String SQL_SELECT   = "Select * from MyActivityList where UserId=? ";

    public OperateMyActivityList() {
        TABLE = "MyActivityList";
    }

    public int Delete(long userId) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivityList.toString());
            String[] args = {String.valueOf(userId)};
            int d = getConntentResolver().delete(uri, " UserId=? ", args);
            // Deleting all of a user's rows, however many there are, returns 1; a user with no
            // rows returns 0.
            return d > 0 ? 1 : 0;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        } finally {

        }
    }

    @Deprecated
    @Override
    public int Delete(ArrayList<MyActivityList> data) {
        return 0;
    }

    @Override
    public int Insert(ArrayList<MyActivityList> data) {
        try {
            int res = 0;
            if(data != null && data.size() != 0) {
                for(MyActivityList item : data){
                    Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivityList.toString());
                    ContentValues dataNew = null;
                    try{
                        // Conversion errors are swallowed, leaving dataNew null, so the item is
                        // skipped and not counted.
                        dataNew = DataInfoToContentValues.getToContentValues(item);
                    }catch(Exception e){
                    }
                    if(dataNew != null){
                        Uri uri1 = getConntentResolver().insert(uri, dataNew);
                        // Counts the item only when the first path segment of the URI the resolver
                        // returns is "1"; null or empty input returns 0.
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
    public int IsExistsInsert(ArrayList<MyActivityList> data) {
        return 0;
    }

    @Deprecated
    @Override
    public ArrayList<MyActivityList> SelectQuery(String sel) {
        return null;
    }

    @Override
    public ArrayList<MyActivityList> SelectQuery(String sel, String[] args) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivityList.toString());
            // Passing MyActivityList.class matches the element type of the returned list.
            return getConntentResolver().query(uri, null, sel, args, "SQL",
                    MyActivityList.class);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + sel);
        } finally {
        }
    }
    @Deprecated
    @Override
    public int Update(ArrayList<MyActivityList> data) {
        return 0;
    }
}
