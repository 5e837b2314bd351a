/*
 * Converts a group entity and the long and integer arguments into a message and stores it through
 * the group exists-check insert. Returns true only when that insert reports a positive count; any
 * exception yields false.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateEMMessage;
import com.quanofen.lib.info.EMMessage;
import com.quanofen.lib.message.GroupEntity;

import rx.functions.Func3;

public class SaveDBEMGroupMessage implements Func3<GroupEntity, Integer, Long, Boolean> {
    @Override
    public Boolean call(GroupEntity jsonEntityGroups, Integer integer, Long aLong) {
        try {
            OperateEMMessage operate = new OperateEMMessage();
            // The long argument is passed before the integer, the reverse of call's parameter
            // order.
            int res = operate.IsGroupExistsInsert(EMMessage.ToEMMessage(jsonEntityGroups, aLong, integer));
            return res > 0 ? true : false;
        } catch (Exception e) {
            LogConfig.setLog("save is ok");
        }

        return false;
    }
}
