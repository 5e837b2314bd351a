/*
 * Replaces the cached list of expired activities for a user and returns it as read back from the
 * ActivityList table. Rows are stored under the negated user id, which keeps them apart from rows
 * stored under the positive id in the same table. The ids of the returned activities are then
 * passed to OperateEMMessage.intendedGroup. Returns null when no data was parsed.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateActivityList;
import com.quanofen.lib.db.OperateEMMessage;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.info.ActivityList;

import java.util.ArrayList;

import rx.functions.Func2;

/**
 * 存储 “我加入的所对应的缓存过期活动的列表”
 */
public class SaveDBActivityExpiredList implements Func2<ParserJsonInfo<ArrayList<UIActivityEntity>>,Long,ArrayList<UIActivityEntity>> {

    @Override
    public ArrayList<UIActivityEntity> call(ParserJsonInfo<ArrayList<UIActivityEntity>> arrayListParserJsonInfo, Long userId) {

        ArrayList<UIActivityEntity> listUIActivityList = null ;
        // The delete, insert and query all use -userId: for user 7 the key is -7, and the query
        // argument is "-7".
        if(arrayListParserJsonInfo != null && arrayListParserJsonInfo.getData() != null) {

            OperateActivityList operateActivityList = new OperateActivityList();

            //先删除本地的记录
            operateActivityList.Delete(-1*userId.longValue());

            //存储
            operateActivityList.Insert(ActivityList.ListUIActivityEntityToListActivityList(
                    arrayListParserJsonInfo.getData(),
                    arrayListParserJsonInfo.getMd5(),
                    -1*userId.longValue()));

            //查询
            ArrayList<ActivityList> listActivity = operateActivityList.SelectQuery(
                    "select * from ActivityList" +" where UserId=? " ,
                    new String[]{String.valueOf(-1*userId)});

            // An empty read-back gives an empty list, and intendedGroup is not called.
            listUIActivityList = ActivityList.ListActivityListToListUIActivityEntity(listActivity);
            if(listUIActivityList == null) {
                listUIActivityList = new ArrayList<UIActivityEntity>() ;
            }else{
                //获取消息
                ArrayList<Long> listLong = new ArrayList<Long>();
                for(UIActivityEntity uiActivityEntity:listUIActivityList){
                    listLong.add(uiActivityEntity.getId());
                }
                OperateEMMessage opEMMessage = new OperateEMMessage();
                // intendedGroup receives the positive userId, not the negated storage key,
                // together with every activity id in the returned list.
                opEMMessage.intendedGroup(400,userId,listLong);

            }
        }

        return listUIActivityList;
    }
}
