/*
 * Caches the joined or created activity list for a user and returns it as read back from the
 * ActivityList table. Fresh data replaces the rows stored under userId. With no fresh data, the
 * cached rows are still returned when end-time strings are wanted. Activity ids are passed to
 * OperateEMMessage.intendedGroup, and with withEndTime each entry gets an end-time string computed
 * from the response timestamp.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateActivityList;
import com.quanofen.lib.db.OperateEMMessage;
import com.quanofen.lib.entity.ActivityEndTimeStringUtil;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.info.ActivityList;

import java.util.ArrayList;

import rx.functions.Func3;

/**
 * 存储 “我加入的或我创建的所对应的活动列表”
 */
public class SaveDBActivityList implements Func3<ParserJsonInfo<ArrayList<UIActivityEntity>>,Long,Boolean,ArrayList<UIActivityEntity>> {
    // userId < 0 代表过期活动的列表
    @Override
    public ArrayList<UIActivityEntity> call(ParserJsonInfo<ArrayList<UIActivityEntity>> arrayListParserJsonInfo,  Long userId,Boolean withEndTime) {

        ArrayList<UIActivityEntity> listUIActivityList = null ;
        // A null response returns null. A response without data skips the write and, depending on
        // withEndTime, may still read the cache.
        if(arrayListParserJsonInfo != null ) {


            OperateActivityList operateActivityList = new OperateActivityList();
            if(arrayListParserJsonInfo.getData() != null ) {



                //先删除本地的记录
                operateActivityList.Delete(userId);

                //存储
                operateActivityList.Insert(ActivityList.ListUIActivityEntityToListActivityList(
                        arrayListParserJsonInfo.getData(),
                        arrayListParserJsonInfo.getMd5(),
                        userId));
            }else{
                // Unboxing a null withEndTime here throws.
                if(!withEndTime)
                    return listUIActivityList;  // 服务端没有新数据且不需要过期时间显示时直接返回
            }


            //查询
            ArrayList<ActivityList> listActivity = operateActivityList.SelectQuery(
                    "select * from ActivityList" +" where UserId=? " ,
                    new String[]{String.valueOf(userId)});

            // No cached rows gives an empty list, with no message lookup and no end-time strings.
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
                // userId is passed as given, so a negative id reaches intendedGroup unchanged.
                opEMMessage.intendedGroup(400,userId,listLong);


                // The end-time string comes from the server timestamp of this response and each
                // entry's toTime. This holds even when the rows came from the cache because the
                // response had no data.
                if(withEndTime){ //如果应用需要“活动过期状态显示”
                    for(UIActivityEntity uiActivityEntity : listUIActivityList){
                        //设置时间
                        if(uiActivityEntity != null){
                            String dateTimeString = ActivityEndTimeStringUtil.getShowTime(arrayListParserJsonInfo.getTs(),uiActivityEntity.getToTime());
                            uiActivityEntity.setActivityEndTimeString(dateTimeString);
                        }
                    }
                }
            }
        }

        return listUIActivityList;
    }
}
