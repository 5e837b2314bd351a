/*
 * Deletes cached group messages for an object through one of three
 * OperateEMMessage.DeleteGroupByObjectId overloads, picked by type and userId. Returns true only
 * when the chosen delete reports more than zero rows.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateEMMessage;

import rx.functions.Func4;

public class DeleteDBEMGroupMessage implements Func4<Integer,Long,Long,Long,Boolean> {
    @Override
    public Boolean call(Integer objectType, Long objectId, Long type, Long userId) {
        try {
            OperateEMMessage operateEMMessage = new OperateEMMessage();

            // A positive type with no user filters by type only. A type of zero or less deletes by
            // object alone, whatever userId is. For example, type 0 with userId 5 takes the second
            // branch. Only a positive type together with a positive userId uses all four keys.
            if(userId <=0 && type >0){
                if (operateEMMessage.DeleteGroupByObjectId(objectType, objectId,type) > 0) {
                    return true;
                }
                else {
                    return false;
                }
            }else if(type <= 0){
                if (operateEMMessage.DeleteGroupByObjectId(objectType, objectId) > 0) {
                    return true;
                }else {
                    return false;
                }
            }else{
                if(operateEMMessage.DeleteGroupByObjectId(objectType, objectId, type,userId) > 0) {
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
