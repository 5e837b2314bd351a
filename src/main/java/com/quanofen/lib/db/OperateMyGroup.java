/*
 * Stores the groups a user belongs to in the MyGroup table, keyed by the pair of UserId and
 * GroupId, through the content resolver. Insert and the list-based Delete process items one at a
 * time and return how many succeeded. Delete(long, long) removes one pair and returns only a 0 or
 * 1 flag. Reads go through SelectQuery(sel, args); the one-argument query, IsExistsInsert and
 * Update return null or 0 and leave storage untouched.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.MyGroup;

import java.util.ArrayList;

public class OperateMyGroup extends SqlOperate<ArrayList<MyGroup>> {

    /**
     * Bind the user id first and the group id second to match the placeholders.
     */
    public static final String SQL_SELECT   = "Select * from MyGroup where UserId=? and GroupId=? ";

    public OperateMyGroup() {
        TABLE = "MyGroup";
    }

    public int Delete(long userId, long groupId) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroup.toString());
            String[] args = {String.valueOf(userId), String.valueOf(groupId)};
            int d = getConntentResolver().delete(uri, " UserId=? and GroupId=? ", args);
            // This is a flag, not a count: any number of removed rows gives 1, and none gives 0.
            return d > 0 ? 1 : 0;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        } finally {

        }
    }


    @Override
    public int Delete(ArrayList<MyGroup> data) {
        try {
            int res = 0;
            if(data != null && data.size() != 0) {
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroup.toString());
                for(MyGroup item : data) {
                    ContentValues dataNew = null;
                    try {
                        // The values are only used as a check: if conversion throws, dataNew stays
                        // null and the item is neither deleted nor counted.
                        dataNew = DataInfoToContentValues.getToContentValues(item);
                    } catch (Exception e) {
                    }
                    String[] args = {String.valueOf(item.getUserId()), String.valueOf(item.getGroupId())};
                    // A user and group pair repeated in the list is counted once, since the later
                    // delete finds no row.
                    if (dataNew != null && getConntentResolver().delete(uri, " UserId=? and GroupId=? ", args) > 0) {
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
    public int Insert(ArrayList<MyGroup> data) {
        try {
            int res = 0;
            if(data != null && data.size() != 0) {
                for(MyGroup item : data) {
                    Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroup.toString());
                    ContentValues dataNew = null;
                    try {
                        dataNew = DataInfoToContentValues.getToContentValues(item);
                    } catch (Exception e) {
                    }
                    if (dataNew != null) {
                        Uri uri1 = getConntentResolver().insert(uri, dataNew);
                        // An item is counted only when the returned URI's first path segment is
                        // "1"; null or empty input returns 0, and conversion failures are skipped.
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
    public int IsExistsInsert(ArrayList<MyGroup> data) {
        return 0;
    }

    @Deprecated
    @Override
    public ArrayList<MyGroup> SelectQuery(String sel) {
        return null;
    }

    @Override
    public ArrayList<MyGroup> SelectQuery(String sel, String[] args) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroup.toString());
            // The class argument matches the element type of the returned list.
            return getConntentResolver().query(uri, null, sel, args, "SQL",
                    MyGroup.class);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + sel);
        } finally {
        }
    }
    @Deprecated
    @Override
    public int Update(ArrayList<MyGroup> data) {
        return 0;
    }
}
