/*
 * Returns the chat list entries of one message type for the logged-in user, converted from stored
 * EMMessage rows to friend entities.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.db.OperateEMMessage;
import com.quanofen.lib.info.EMMessage;
import com.quanofen.lib.message.FriendEntity;

import java.util.ArrayList;

import rx.functions.Func2;

/**
 * 从本地数据库获取所有聊天列表
 */
public class ReadDBEMMessage implements Func2<Long,Integer,ArrayList<FriendEntity>> {

    @Override
    public ArrayList<FriendEntity> call(Long longLoginId,Integer type) {
        OperateEMMessage operateEMMessage = new OperateEMMessage();
        // The query is not narrowed by group or target, so every stored message row of that type
        // for the user is converted.
        ArrayList<EMMessage> emMessageArrayList = operateEMMessage.SelectQuery("select * from EMMessage where UserId=? and Type=? ", new String[]{String.valueOf(longLoginId),String.valueOf(type)});
        ArrayList<FriendEntity> friendEntities = EMMessage.ListEMMessageToListFriendEntity(emMessageArrayList);
        // A null conversion result is replaced with an empty list, so the caller always gets a
        // list.
        if(friendEntities == null)
            friendEntities = new ArrayList<FriendEntity>();
        return friendEntities;
    }
}
