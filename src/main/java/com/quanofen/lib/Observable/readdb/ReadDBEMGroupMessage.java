/*
 * Loads chat messages of one type for the logged-in user and converts them to group entities. It
 * covers one group or all groups, and returns an empty list instead of null.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.db.OperateEMMessage;
import com.quanofen.lib.info.EMMessage;
import com.quanofen.lib.message.GroupEntity;

import java.util.ArrayList;

import rx.functions.Func3;

/**
 * Read DB Group message
 * 从本地数据库获取对应分组聊天信息
 */
public class ReadDBEMGroupMessage implements Func3<Long,Integer,Long,ArrayList<GroupEntity>> {

    @Override
    public ArrayList<GroupEntity> call(Long longLoginId,Integer type,Long targetId) {
        ArrayList<EMMessage> emMessageArrayList = null;
        OperateEMMessage operateEMMessage = new OperateEMMessage();
        // A positive targetId narrows the query to that GroupId. Zero or a negative id selects
        // every group of the given type, so a targetId of 0 returns all groups.
        if(targetId > 0) {//查询单个
            emMessageArrayList = operateEMMessage.SelectQuery("select * from EMMessage where UserId=? and Type=? and GroupId=?", new String[]{String.valueOf(longLoginId), String.valueOf(type), String.valueOf(targetId)});
        }else { //查询全部
            emMessageArrayList = operateEMMessage.SelectQuery("select * from EMMessage where UserId=? and Type=? ", new String[]{String.valueOf(longLoginId),String.valueOf(type)});
        }

        // A null from the conversion becomes an empty list, so callers always receive a list.
        ArrayList<GroupEntity> friendEntities = EMMessage.ListEMMessageToListGroupEntity(emMessageArrayList);
        if(friendEntities == null)
            friendEntities = new ArrayList<>();
        return friendEntities;
    }
}
