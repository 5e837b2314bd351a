/*
 * Deletes cached messages for an object through OperateEMMessage.DeleteByObjectId and returns true
 * only when more than zero rows were removed.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateEMMessage;

import rx.functions.Func3;

public class DeleteDBEMMessage implements Func3<Integer,Long,Long,Boolean> {
    @Override
    public Boolean call(Integer objectType, Long objectId,Long secondary) {
        try {
            OperateEMMessage operateEMMessage = new OperateEMMessage();
            // A secondary of zero or less selects the two-argument delete. A positive value is
            // passed on as an extra filter.
            if(secondary <=0) {
                if (operateEMMessage.DeleteByObjectId(objectType, objectId) > 0) {
                    return true;
                }
                else {
                    return false;
                }
            }else{
                if(operateEMMessage.DeleteByObjectId(objectType, objectId, secondary) > 0) {
                    return true;
                }else{
                    return false;
                }

            }

        } catch (Exception e) {
            LogConfig.setLog("save is ok");
            return false;
        }
    }
}
