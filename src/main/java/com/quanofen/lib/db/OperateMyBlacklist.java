/*
 * Keeps a user's blacklist in the MyBlacklist table through the content resolver. Deletes work per
 * user, so Delete(long) and the list-based Delete clear every row of each given UserId. Insert
 * adds converted items one by one, and Update rewrites JsonObjectData on rows matching both UserId
 * and MD5. The list methods do not test for null, so a null list fails inside the try and surfaces
 * as IllegalArgumentException; an empty list returns 0.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.MyBlacklist;

import java.util.ArrayList;

public class OperateMyBlacklist extends SqlOperate<ArrayList<MyBlacklist>> {

    public static final String SQL_SELECT   = "select * from MyBlacklist where UserId=? ";

    public OperateMyBlacklist() {
        TABLE = "MyBlacklist";
    }

    public int Delete(long userId) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyBlacklist.toString());
            String[] args = {String.valueOf(userId)};
            int d = getConntentResolver().delete(uri, " UserId=?  ", args);
            // Returns 1 when any of the user's rows were removed, otherwise 0.
            return d > 0 ? 1 : 0;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        } finally {

        }
    }

    @Override
    public int Delete(ArrayList<MyBlacklist> data) {
        try {
            int res = 0;
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyBlacklist.toString());
            // Each item deletes by UserId alone, so a list with two entries for the same user
            // removes all of that user's rows on the first entry and counts only 1, since the
            // second matches nothing.
            for(MyBlacklist item : data) {
                String[] args = {String.valueOf(item.getUserId())};
                if (getConntentResolver().delete(uri, " UserId=?  ", args) > 0) {
                    res++;
                }
            }
            return res;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        } finally {

        }
    }

    @Override
    public int Insert(ArrayList<MyBlacklist> data) {
        try {
            int res = 0;
            for(MyBlacklist item : data) {
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyBlacklist.toString());
                ContentValues dataNew = null;
                try {
                    // Conversion failures are ignored; such items are skipped and not counted.
                    dataNew = DataInfoToContentValues.getToContentValues(item);
                } catch (Exception e) {
                }
                if (dataNew != null) {
                    Uri uri1 = getConntentResolver().insert(uri, dataNew);
                    // An insert counts only when the first path segment of the returned URI is
                    // "1".
                    if ("1".equals(uri1.getPathSegments().get(0))) {
                        res++;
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
    public int IsExistsInsert(ArrayList<MyBlacklist> data) {
        return 0;
    }

    @Override
    public ArrayList<MyBlacklist> SelectQuery(String sel) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyBlacklist.toString());
            // No argument array is passed, so any values have to be written into sel itself.
            return getConntentResolver().query(uri, null, sel, null, "SQL",
                    MyBlacklist.class);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + sel);
        } finally {

        }
    }

    @Override
    public ArrayList<MyBlacklist> SelectQuery(String sel, String[] args) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyBlacklist.toString());
            return getConntentResolver().query(uri, null, sel, args, "SQL",
                    MyBlacklist.class);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + sel);
        } finally {

        }
    }

    @Override
    public int Update(ArrayList<MyBlacklist> data) {
        try {
            int res = 0;
            for(MyBlacklist item : data){
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyBlacklist.toString());
                ContentValues dataNew = new ContentValues();
                try{
                    // Only the JsonObjectData column is written; an exception while reading it is
                    // ignored.
                    dataNew.put("JsonObjectData", item.getJsonObjectData());
                }catch(Exception e){}
                // The MD5 value narrows the match, so a row is updated only when both its user id
                // and its stored MD5 equal the item's.
                String[] args = {String.valueOf(item.getUserId()),item.getMD5()};
                if(dataNew != null && getConntentResolver().update(uri, dataNew, " UserId=? and  MD5=? ", args) > 0){
                    res++;
                }
            }
            return res;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " Insert " + TABLE + " ");
        } finally {

        }
    }
}
