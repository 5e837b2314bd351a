/*
 * Reads, inserts and deletes a user's group-member rows in the GroupUserList table through the
 * content resolver, using a URI built from the table enum. Insert converts each item to column
 * values and counts the rows the resolver reports as added. Delete(long, long) removes the rows of
 * one user and group pair, and SelectQuery(sel, args) returns typed rows. The list-based Delete,
 * IsExistsInsert, Update and the one-argument SelectQuery return 0 or null without touching
 * storage.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.GroupUserList;

import java.util.ArrayList;

public class OperateGroupUserList extends SqlOperate<ArrayList<GroupUserList>> {

    /**
     * Placeholders are bound in order, so the argument array must hold the user id first and the
     * group id second.
     */
    public static final String SQL_SELECT   = "Select * from GroupUserList where UserId=? and GroupId=? ";

    public OperateGroupUserList() {
        // TABLE is inherited; in this class it only appears in the text of the rethrown error
        // messages.
        TABLE = "GroupUserList";
    }
    @Deprecated
    @Override
    public int Delete(ArrayList<GroupUserList> data) {
        return 0;
    }

    public int Delete(long userId, long groupId) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupUserList.toString());
            String[] args = {String.valueOf(userId), String.valueOf(groupId)};
            int d = getConntentResolver().delete(uri, " UserId=? and GroupId=?", args);
            // This is a flag, not a count: removing three matching rows still returns 1, and no
            // match returns 0.
            return d > 0 ? 1 : 0;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
        } finally {

        }
    }

    @Override
    public int Insert(ArrayList<GroupUserList> data) {
        int res = 0;
        try {
            if(data != null && data.size() != 0) {
                for(GroupUserList item : data) {
                    Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupUserList.toString());
                    ContentValues dataNew = null;
                    try{
                        // A conversion failure is swallowed and leaves dataNew null, so that item
                        // is skipped instead of aborting the batch.
                        dataNew = DataInfoToContentValues.getToContentValues(item);
                    }catch(Exception e){
                    }
                    if(dataNew != null){
                        Uri uri1 = getConntentResolver().insert(uri, dataNew);
                        // An item is counted only when the first path segment of the returned URI
                        // is "1"; a null or empty list returns 0 without calling the resolver.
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
    public int IsExistsInsert(ArrayList<GroupUserList> data) {
        return 0;
    }
    @Deprecated
    @Override
    public ArrayList<GroupUserList> SelectQuery(String sel) {
        return null;
    }

    @Override
    public ArrayList<GroupUserList> SelectQuery(String sel, String[] args) {
        try {
            Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupUserList.toString());
            return getConntentResolver().query(uri, null, sel, args, "SQL",
                    GroupUserList.class);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " " + sel);
        } finally {
        }
    }
    @Deprecated
    @Override
    public int Update(ArrayList<GroupUserList> data) {
        return 0;
    }
}
