/*
 * Refreshes a user's cached group list and returns it as read back from the UserGroupList table,
 * keyed by the long user id. Parsed data replaces that user's rows. When the data is null, the
 * Boolean decides the outcome: true returns the existing cached rows and false returns null. A
 * null parsed info also returns null.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateEMMessage;
import com.quanofen.lib.db.OperateGroupList;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.info.UserGroupList;

import java.util.ArrayList;

import rx.functions.Func3;

public class SaveDBGroupList implements Func3<ParserJsonInfo<ArrayList<ActivityGroupEntity>>, Long, Boolean, ArrayList<ActivityGroupEntity>> {
    @Override
    public ArrayList<ActivityGroupEntity> call(ParserJsonInfo<ArrayList<ActivityGroupEntity>> arrayListParserJsonInfo, Long aLong, Boolean aBoolean) {
        ArrayList<ActivityGroupEntity> result = null;
        if (arrayListParserJsonInfo != null) {
            OperateGroupList operate = new OperateGroupList();
            if (arrayListParserJsonInfo.getData() != null) {
                //删除所有数据
                operate.Delete(aLong);
                //保存新数据
                operate.Insert(UserGroupList.ListActivityGroupEntityToListAssociatedGroup(
                        arrayListParserJsonInfo.getData(),
                        arrayListParserJsonInfo.getMd5(), aLong));
            } else if (!aBoolean) {
                // Null data with a false flag skips the read and returns null.
                return result;
            }
            //查询显示
            result = UserGroupList.ListAssociatedGroupoListActivityGroupEntity(operate.SelectQuery(
                    "select * from UserGroupList where UserId=? ", new String[]{String.valueOf(aLong)}));
            // An empty read gives an empty list, so the caller gets a non-null list whenever the
            // table was queried.
            if (result == null) {
                result = new ArrayList<>();
            } else {
                ArrayList<Long> lsGroupid = new ArrayList<>();
                for (ActivityGroupEntity item : result) {
                    lsGroupid.add(item.getId());
                }
                OperateEMMessage operaetEMMessage = new OperateEMMessage();
                // The ids of all returned groups are passed with the user id and the value 300 to
                // intendedGroup on the message store.
                operaetEMMessage.intendedGroup(300, aLong, lsGroupid);
            }
        }

        return result;
    }
}
