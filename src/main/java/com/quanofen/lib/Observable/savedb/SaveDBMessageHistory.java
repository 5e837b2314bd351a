/*
 * Stores a batch of chat messages in the message database for one owner and group, then reads back
 * one page of history around a time point. All inserts run in one transaction, and a row that
 * fails to insert is skipped without aborting the batch. The page query goes backward from the
 * time point by default and forward when direction is 1. Either way the rows come back in
 * ascending sendTime order. The database handle is closed before returning.
 */
package com.quanofen.lib.Observable.savedb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quanofen.lib.db.DataCursorToInfo;
import com.quanofen.lib.db.DataInfoToContentValues;
import com.quanofen.lib.db.MessageDBHelper;
import com.quanofen.lib.info.MessageHistoryInfo;
import com.quanofen.lib.message.MessageHistory;

import java.util.ArrayList;

import rx.functions.Func7;

public class SaveDBMessageHistory implements Func7<ArrayList<MessageHistory>, Long, Integer, Long, Long, Integer, Boolean, ArrayList<MessageHistory>> {
    @Override
    public ArrayList<MessageHistory> call(ArrayList<MessageHistory> messageHistories, Long sendtime, Integer limit, Long owner, Long toGroupId, Integer direction, Boolean isContain) {
        SQLiteDatabase db = MessageDBHelper.getInstance(owner, toGroupId).getWritableDatabase();
        try {
            db.beginTransaction();
            for (MessageHistory info : messageHistories) {
                try {
                    // The per-row catch lets the remaining messages still be inserted and
                    // committed when one row throws.
                    db.insert("MessageHistory", null, DataInfoToContentValues.getToContentValues(new MessageHistoryInfo(info)));
                } catch (Exception ex) {
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
        }

        // A sendtime of 0 means the current clock. isContain turns < into <=, so a message stamped
        // exactly at sendtime is included.
        String time = "select * from MessageHistory where 1=1 {0} ".replace("{0}", " and sendTime<" + (isContain ? "=" : "") + ((sendtime == 0) ? System.currentTimeMillis() : sendtime) + " ");
        String cursorsql = time + " order by sendTime desc Limit 0," + limit + " ";
        // In the backward case the inner query takes the newest limit rows before the time point,
        // and the outer select re-sorts them ascending. Example: sendtime 1000, limit 20 and
        // isContain true give the 20 latest messages with sendTime <= 1000, oldest first.
        String noDesc = "select * from ( " + cursorsql + " ) a order by a.sendTime asc ";
        // The forward query is already ascending from the time point, so it needs no outer
        // re-sort.
        if (1 == direction) {//从第一条未读消息向后查询
            time = "select * from MessageHistory where 1=1 {0} ".replace("{0}", " and sendTime>" + (isContain ? "=" : "") + ((sendtime == 0) ? System.currentTimeMillis() : sendtime) + " ");
            cursorsql = time + " order by sendTime asc Limit 0," + limit + " ";
            noDesc = cursorsql;
        }
        Cursor cur = db.rawQuery(noDesc, null);
        try {
            ArrayList<MessageHistoryInfo> listInfo = DataCursorToInfo.copyFieldCusrsor(cur, MessageHistoryInfo.class);
            // A null conversion becomes an empty list, so callers get an empty list rather than
            // null.
            if (null == listInfo) listInfo = new ArrayList<MessageHistoryInfo>();
            return MessageHistoryInfo.toMessageHistoryInfo(listInfo);
        }catch (Exception ex){
            return new ArrayList<MessageHistory>();
        }finally {
            try {
                cur.close();
            } catch (Exception ex2) {
            }
            try {
                db.close();
            } catch (Exception ex2) {
            }
        }
    }
}
