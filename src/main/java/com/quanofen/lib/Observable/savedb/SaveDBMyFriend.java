/*
 * Applies an incremental friend update. It removes the ids listed for deletion, inserts or updates
 * the listed entries with the response timestamp, then returns all cached friends of the user.
 * Null is returned without touching the database when the response is null. The same happens when
 * there is nothing to delete or update and isForceGet is false, so isForceGet turns an empty delta
 * into a plain reload.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateAssociatedUser;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.JsonEntityMyFriend;
import com.quanofen.lib.info.AssociatedUser;

import java.util.ArrayList;

import rx.functions.Func3;

//保存数据库，返回界面
public class SaveDBMyFriend implements Func3<JsonEntityMyFriend, Long, Boolean, ArrayList<ActivityMyFriendEntity>>
{
    @Override
    public ArrayList<ActivityMyFriendEntity> call(JsonEntityMyFriend entityMyFriend, Long aLong, Boolean isForceGet)
    {

        ArrayList<ActivityMyFriendEntity> list=null;
        if(entityMyFriend!=null)
        {
            boolean isDelete=false;
            if (entityMyFriend.getDelete()!=null && entityMyFriend.getDelete().size()>0) isDelete=true;
            boolean isUpdate=false;
            if (entityMyFriend.getUpdate()!=null && entityMyFriend.getUpdate().size()>0) isUpdate=true;
            if (isDelete || isUpdate || isForceGet)//需要保存或者查询，否则返回null
            {
                OperateAssociatedUser myFriend = new OperateAssociatedUser();
                myFriend.DeleteForId(entityMyFriend.getDelete(), aLong);//Json删除退圈人ID
                myFriend.IsExistsInsert(AssociatedUser.ListActivityMyFriendEntityToAssociatedUser(entityMyFriend.getUpdate(), aLong, entityMyFriend.getTs()));
                // The user id is concatenated into the SQL as a number. Ordering by UpdateTime
                // descending puts the most recently changed friends first.
                ArrayList<AssociatedUser> list1=myFriend.SelectQuery("Select * from "+ myFriend.TABLE +" where UserId=" + aLong + " order by UpdateTime desc");
                list=AssociatedUser.ListAssociatedUserToActivityMyFriendEntity(list1);
            }
        }
        return list;
    }
}
