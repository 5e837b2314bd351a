/*
 * Loads the current activity list for a user id from the local ActivityList table and converts its
 * first row into display entities. It returns an empty list rather than null when no row matches
 * or when the conversion yields nothing.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.db.OperateActivityList;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.info.ActivityList;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Read DB activity list  获取活动列表
 */
public class ReadDBActivityList implements Func1<Long,ArrayList<UIActivityEntity>> {

    @Override
    public ArrayList<UIActivityEntity> call(Long aLong) {

        ArrayList<UIActivityEntity> listqianjing = null;
        OperateActivityList operateActivityList = new OperateActivityList();
        String sql1 = "select * from ActivityList where UserId=? ";
        // The id is used as given, unlike the expired-list reader, which negates it.
        ArrayList<ActivityList> activityLists = operateActivityList.SelectQuery(sql1, new String[]{String.valueOf(aLong)});

        //从本地数据库中获取ActivityList
        if(activityLists != null && activityLists.size() > 0) {
            // A single row converts into the full list, so rows after the first are ignored.
            listqianjing = ActivityList.ActivityListToListUIActivityEntity(activityLists.get(0));
            if (listqianjing == null)
                listqianjing = new ArrayList<UIActivityEntity>();
        }else {
            listqianjing = new ArrayList<UIActivityEntity>();
        }

        return listqianjing;
    }
}
