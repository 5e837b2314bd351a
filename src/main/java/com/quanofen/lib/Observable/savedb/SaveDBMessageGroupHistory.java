/*
 * Stores a batch of group message history in a per-user, per-group database and returns one window
 * of history around a timestamp. Rows are inserted in one transaction, and any row that fails is
 * skipped. The query then selects up to count rows before the time, or after it when the direction
 * is 1. It is inclusive when isEqual is true, and a time of 0 means now. Both directions return
 * rows oldest first, and the database is closed afterwards.
 */
package com.quanofen.lib.Observable.savedb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quanofen.lib.db.DataCursorToInfo;
import com.quanofen.lib.db.DataInfoToContentValues;
import com.quanofen.lib.db.MessageDBHelper;
import com.quanofen.lib.info.MessageHistoryInfo;
import com.quanofen.lib.message.MessageHistory;

import java.util.ArrayList;

import rx.functions.Func7;

/**
 * 群历史
 */
public class SaveDBMessageGroupHistory implements Func7<ArrayList<MessageHistory>, Long, Integer, String, Long, Integer, Boolean, ArrayList<MessageHistory>> {
    @Override
    public ArrayList<MessageHistory> call(ArrayList<MessageHistory> response, Long time, Integer count, String uid, Long groupid, Integer queryDirection, Boolean isEqual) {
        MessageDBHelper helper = MessageDBHelper.getInstance(uid, groupid);
        SQLiteDatabase dbw = helper.getWritableDatabase();
        try {
            dbw.beginTransaction();
            // A failing row is swallowed by the inner handler, so the rest of the batch is still
            // committed.
            for (MessageHistory item : response) {
                try {
                    MessageHistoryInfo temp = new MessageHistoryInfo(item);
                    ContentValues values = DataInfoToContentValues.getToContentValues(temp);
                    dbw.insert("MessageHistory", null, values);
                } catch (Exception ex) {

                }
            }

            dbw.setTransactionSuccessful();
            dbw.endTransaction();
        } catch (Exception ex) {

        }

        // Example: time 1000, isEqual true and count 20 give "and sendTime<=1000 order by sendTime
        // desc Limit 0,20", which is the 20 newest rows at or before 1000.
        String strSql = "select * from MessageHistory where 1=1 {0} "
                .replace("{0}", " and sendTime<" + (isEqual ? "=" : "") + ""
                        + (time == 0 ? System.currentTimeMillis() : time) + " ")
                + " order by sendTime desc Limit 0," + count + " ";

        // Wrapping the descending query and re-sorting ascending keeps the newest window but
        // returns it oldest first.
        strSql = "select * from ( " + strSql + " ) a order by a.sendTime asc ";

        // Direction 1 replaces the query with rows after the time in ascending order, which is the
        // first count rows that follow it; any other value keeps the backward query.
        if (queryDirection == 1) {
            strSql = "select * from MessageHistory where 1=1 {0} "
                    .replace("{0}", " and sendTime>" + (isEqual ? "=" : "") + ""
                            + (time == 0 ? System.currentTimeMillis() : time) + " ")
                    + " order by sendTime asc Limit 0," + count + " ";
        }
        Cursor cursor = dbw.rawQuery(strSql, null);
        try {
            ArrayList<MessageHistoryInfo> lsData = DataCursorToInfo.copyFieldCusrsor(cursor, MessageHistoryInfo.class);
            final ArrayList<MessageHistoryInfo> newLsResponse = lsData == null ? new ArrayList<MessageHistoryInfo>() : lsData;
            return MessageHistoryInfo.toMessageHistoryInfo(newLsResponse);
        } catch (Exception ex) {
            // If conversion fails, the cursor and database are closed and an empty list is
            // returned. The finally block closes them again, with each close wrapped so its errors
            // are ignored.
            try {
                cursor.close();
            } catch (Exception cursorex) {

            }
            try {
                dbw.close();
            } catch (Exception dbwex) {

            }
            return new ArrayList<>();
        } finally {
            try {
                cursor.close();
            } catch (Exception cursorex) {

            }
            try {
                dbw.close();
            } catch (Exception dbwex) {

            }
        }


    }
}
