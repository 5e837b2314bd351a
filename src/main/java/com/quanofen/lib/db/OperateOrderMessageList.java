/*
 * Keeps order messages per user in one table and unread markers in a second table
 * (OrderMessageRedList). Messages for a user sit under the positive user id. The SellLehui methods
 * use the negated id, so both groups share one table without mixing. Reads page backwards in time
 * 15 rows at a time, using createTime as a cursor. Most statements are built as SQL text and run
 * through execSql.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.OrderMessageList;

import java.util.ArrayList;

public class OperateOrderMessageList extends SqlOperate<ArrayList<OrderMessageList>> {
    @Override
    public int Delete(ArrayList<OrderMessageList> orderMessageLists) {
        return 0;
    }

    /**
     * Inserts one message. A null argument returns 0, and the result is 1 only when the URI's
     * first path segment is "1".
     */
    public int Insert(OrderMessageList orderMessageList) {
        int refint=0;
        try {
            if(orderMessageList==null){
                return refint;
            }
            Uri itemUri2= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.OrderMessageList.toString());
            ContentValues cv=null;
            try {
                cv= DataInfoToContentValues.getToContentValues(orderMessageList);
            }catch (Exception ex){

            }
            if(cv!=null&&"1".equals(getConntentResolver().insert(itemUri2,cv).getPathSegments().get(0))){
                refint+=1;
            }
            return refint;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" Insert "+TABLE+" ");
        }
    }

    @Override
    public int Insert(ArrayList<OrderMessageList> orderMessageLists) {
        return 0;
    }

    @Override
    public int IsExistsInsert(ArrayList<OrderMessageList> orderMessageLists) {
        return 0;
    }

    @Override
    @Deprecated
    public ArrayList<OrderMessageList> SelectQuery(String String) {
        return null;
    }

    /**
     * Any query failure leaves the result null, so callers must handle null as well as empty
     * lists.
     */
    @Override
    public ArrayList<OrderMessageList> SelectQuery(String s, String[] strings) {
        ArrayList<OrderMessageList> list=null;
        try {
            Uri itemUri1= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.OrderMessageList.toString());
            list= getConntentResolver().query(itemUri1,null,s,strings,"SQL",OrderMessageList.class);
        }
        catch (Exception ex){

        }
        return list;
    }

    @Override
    public int Update(ArrayList<OrderMessageList> orderMessageLists) {
        return 0;
    }

    /**
     * Returns up to 15 messages, newest first. A createTime of 0 or less starts at the newest.
     * Passing the oldest createTime of the last page fetches the next page, holding only rows
     * strictly earlier than it.
     */
    public ArrayList<OrderMessageList> getUserOrderMessage(long userId,long createTime){
        String sql="select * from OrderMessageList where userId="+userId+" ";
        if(createTime>0){
            sql+=" and createTime<"+createTime;
        }
        sql+=" order by createTime desc limit 0,15";
        return SelectQuery(sql,null);
    }


    public void deleteMessageList(long userId){
        String sql="delete from OrderMessageList where userId="+userId;
        getConntentResolver().execSql(sql);
    }

    public void deleteMessageList(long userId,long orderId,long indexId){
        String sql="delete from OrderMessageList where userId="+userId+" and orderId="+orderId+" and indexId="+indexId;
        getConntentResolver().execSql(sql);
    }

    /**
     * Targets the negated user id, so for user 42 it removes rows with userId -42. Here productId
     * is matched against the orderId column.
     */
    public void deleteSellLehuiMessageList(long userId,long productId){
        String sql="delete from OrderMessageList where userId="+(-1*userId)+" and orderId="+productId+" ";
        getConntentResolver().execSql(sql);
    }

    public void deleteSellLehuiMessageList(long userId){
        String sql="delete from OrderMessageList where userId="+(-1*userId)+" ";
        getConntentResolver().execSql(sql);
    }

    public ArrayList<OrderMessageList> getSellLehuiOrderMessage(long userId,long createTime){
        // Purges rows of this group older than 3 hours before reading: 1000*60*60*3 = 10,800,000
        // ms back from now. Paging then works as in getUserOrderMessage.
        long timeMillions=System.currentTimeMillis()-1000*60*60*3;
        String sql="delete from OrderMessageList where userId="+(-1*userId)+" and createTime<"+timeMillions;
        getConntentResolver().execSql(sql);
        sql="select * from OrderMessageList where userId="+(-1*userId)+" ";
        if(createTime>0){
            sql+=" and createTime<"+createTime;
        }
        sql+=" order by createTime desc limit 0,15";
        return SelectQuery(sql,null);
    }

    /**
     * Counts the unread markers in OrderMessageRedList for the user, and returns 0 if the query
     * throws.
     */
    public int selectCount(long userId) {
        int count=0;
        try {
            count =(int)getConntentResolver().getSqlLong("select count(1) from OrderMessageRedList where  UserId="+userId);
        }
        catch (Exception ex) {

        }
        return count;
    }

    /**
     * Stores only the message's userId and indexId as an unread marker. A null message returns 0.
     */
    public int insertRedList(OrderMessageList uinfo) {
        int refint=0;
        try {
            if(uinfo==null){
                return refint;
            }
                Uri itemUri2= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.OrderMessageRedList.toString());
                ContentValues cv=new ContentValues();
                try {
                    cv.put("userId",Long.valueOf(uinfo.userId));
                    cv.put("indexId",Long.valueOf(uinfo.indexId));
                }catch (Exception ex){

                }
                if(cv!=null&&"1".equals(getConntentResolver().insert(itemUri2,cv).getPathSegments().get(0))){
                    refint+=1;
                }
            return refint;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" Insert "+TABLE+" ");
        }
    }

    /**
     * Clears all of the user's unread markers, which brings selectCount back to 0.
     */
    public void deleteRedList(long userId) {
        String sql="delete from OrderMessageRedList where userId="+userId;
        getConntentResolver().execSql(sql);
    }
}
