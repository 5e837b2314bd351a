/*
 * Loads a user's group list from the local UserGroupList table. The first matching row converts
 * into the whole list of group entities. An empty list is returned when no row matches or when the
 * conversion gives null.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.db.OperateGroupList;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.info.UserGroupList;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Read DB grouplist entity  获取群组列表
 */
public class ReadDBGroupList implements Func1<Long, ArrayList<ActivityGroupEntity>> {

    @Override
    public ArrayList<ActivityGroupEntity> call(Long aLong) {
        ArrayList<ActivityGroupEntity> entities = null;
        OperateGroupList operateGroupList = new OperateGroupList();
        String sql1 = "select * from UserGroupList where UserId=? ";
        ArrayList<UserGroupList> lists = operateGroupList.SelectQuery(sql1, new String[]{String.valueOf(aLong)});
        if(lists != null && lists.size() > 0){
            // Only the first row is converted and later rows are ignored.
            entities = UserGroupList.GroupListToListActivityGroupEntity(lists.get(0));
            if(entities == null){
                entities = new ArrayList<>();
            }
        }else {
            entities = new ArrayList<>();
        }
        return  entities;
    }
}
