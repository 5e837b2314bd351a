/*
 * Serves a page of one-to-one chat history between user1 and user2 from their local message
 * database and decides whether the server must supply the rest. It builds a SQL query for count
 * messages on one side of timestamp, with an optional search filter, and converts the rows into
 * MessageHistory items. A complete local page goes to the observer, and the request comes back
 * without a body. Otherwise the body gets the user pair, the direction, a maxCount and a
 * timestamp. A search never produces a body.
 */
package com.quanofen.lib.Observable.readdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.DataCursorToInfo;
import com.quanofen.lib.db.MessageDBHelper;
import com.quanofen.lib.info.MessageHistoryInfo;
import com.quanofen.lib.message.MessageHistory;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func9;

import unnamed.JsonHelper;

public class ReadDBMessageHistory implements Func9<RestRequest,Long,Integer,Long,Long,Integer,String,Boolean,Observer<ArrayList<MessageHistory>>,RestRequest> {
    @Override
    public RestRequest call(RestRequest request,Long timestamp, Integer count, Long user1, Long user2, Integer direction, String queryString,Boolean inclusive ,final Observer<ArrayList<MessageHistory>> observer) {
        Map param = new HashMap();
        param.put("user1", user1);
        param.put("user2", user2);
        param.put("direction", direction);

        // toKey is applied first, and its result decides both whether a search filter is used and
        // what is matched against searchKey.
        queryString = MessageHistoryInfo.toKey(queryString);

        MessageDBHelper helper = MessageDBHelper.getInstance(user1, user2);

        String sql = "select * from MessageHistory where 1=1 {0} ";

        // The {0} is kept in front of the time condition for the later search filter; inclusive
        // makes the comparison <=, and a timestamp of 0 is replaced by the current time.
        sql = sql.replace("{0}", " {0} and sendTime<"+(inclusive?"=":"")+""+(timestamp==0L?System.currentTimeMillis():timestamp)+" ");
        sql+=" order by sendTime desc Limit 0," + count + " ";
        // Direction 0 takes the count newest rows older than the time, and the outer select
        // returns them oldest first; with timestamp 500, count 2 and inclusive true, it reads the
        // two newest rows at or below 500 in ascending order.
        sql="select * from ( "+sql+" ) a order by a.sendTime asc ";

        // Direction 1 swaps in a query for the count oldest rows newer than the time, which is
        // already ascending; every other value follows the direction 0 query.
        if (direction == 1) {
            sql = "select * from MessageHistory where 1=1 {0} ";
            sql = sql.replace("{0}", " {0} and sendTime>"+(inclusive?"=":"")+""+(timestamp==0L?System.currentTimeMillis():timestamp)+" ");
            sql += " order by sendTime asc Limit 0," + count + " ";
        }

        // Both branches remove the placeholder, so rawQuery never sees a literal {0}.
        if (TextUtils.isEmpty(queryString)) {
            sql = sql.replace("{0}", "");
        } else {
            sql = sql.replace("{0}", " and searchKey like ? ");
        }

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        if (TextUtils.isEmpty(queryString)) {
            cursor = db.rawQuery(sql, null);
        } else {
            // The search text is bound as a parameter and surrounded by % signs, so any searchKey
            // containing it matches.
            cursor = db.rawQuery(sql, new String[]{"%" + queryString + "%"});
        }

        final ArrayList<MessageHistory> found = new ArrayList<MessageHistory>();
        try {

            ArrayList listTimeLines = DataCursorToInfo.copyFieldCusrsor(cursor, MessageHistoryInfo.class);

            if (listTimeLines == null) listTimeLines = new ArrayList<MessageHistory>();

            ArrayList<MessageHistory> updateItems = MessageHistoryInfo.toMessageHistoryInfo(listTimeLines);
            found.addAll(updateItems);

            // The local page is enough when it holds exactly count items, or when it was read up
            // to the current time and found at least one item.
            if (updateItems.size() == count || (timestamp == 0 && updateItems.size() > 0)) {
                // Returning inside the try still runs the finally block, so the cursor and the
                // database are closed before the request goes back.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    if (observer != null) {
                        observer.onNext(updateItems);
                    }
                } else {
                    AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                        @Override
                        public void call() {
                            if (observer != null) {
                                observer.onNext(updateItems);
                            }
                        }
                    });
                }
                // local data is enough, no server request body needed
                return request;

            } else {
                // With no local items, the server gets the full count and the original time, or
                // the current time when timestamp is 0.
                if (updateItems == null || updateItems.size() == 0) {
                    param.put("timestamp", timestamp == 0 ? System.currentTimeMillis() : timestamp);
                    param.put("maxCount", count);

                } else {
                    // Only the missing number is asked for; for example, count 15 with 5 local
                    // items gives a maxCount of 10.
                    param.put("maxCount", (count - updateItems.size()));
                    // Because the items are ascending, direction 0 continues from the oldest local
                    // item and direction 1 from the newest one.
                    if (direction == 0) {
                        param.put("timestamp", updateItems.get(0).getSendTime());
                    } else {
                        param.put("timestamp", updateItems.get(updateItems.size() - 1).getSendTime());
                    }
                }
            }
        }catch (Exception e){

        }finally {
            // The two closes are guarded separately, so an exception from the cursor close still
            // lets the database close.
            try {
                cursor.close();
            }catch (Exception e){

            }
            try {
                db.close();
            }catch (Exception e){

            }
        }

        // Searches are never sent to the server: the observer gets the local matches and the body is
        // not set.
        if(!TextUtils.isEmpty(queryString)){
            // A search reaches the observer only once, because the early return above skips this
            // block.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                if (observer != null) {
                    observer.onNext(found);
                }
            } else {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        if (observer != null) {
                            observer.onNext(found);
                        }
                    }
                });
            }
        }else {
            // The body is built from whatever param holds, so if the try failed before timestamp
            // and maxCount were put, only user1, user2 and direction are sent.
            JsonHelper helper2 = new JsonHelper();
            String temp = helper2.toJson(param);
            LogConfig.setLog(temp);
            request.setBodyParam(temp);
        }
        return request;
    }
}
