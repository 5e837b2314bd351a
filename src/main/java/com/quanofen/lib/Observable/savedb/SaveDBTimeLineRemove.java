/*
 * Removes one timeline row from the local shop timeline table after a server removal. It returns
 * false when the remove flag is false or userId is not positive, and true otherwise. It also
 * returns true when type is not URL_SHOP, in which case nothing is deleted.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.command.timeline.GCTimeLineRemoveCommand;
import com.quanofen.lib.db.OperateTimelineMyShop;

import java.util.ArrayList;

import rx.functions.Func4;

/**
 * File descripition:   删除用户Timeline
 */
public class SaveDBTimeLineRemove implements Func4<Boolean,Long,Long,Integer,Boolean> {
    @Override
    public Boolean call(Boolean remove, Long userId,Long timeLineId,Integer type) {
        Boolean result = true ;

        try {

            // 空判断
            if (!remove) {
                // A false flag skips the database entirely.
                result = false;
            } else {

                // 删除数据
                if (userId <= 0) {
                    // A zero or negative userId is rejected before any table is opened.
                    result = false;
                } else {
                    // Only the shop type reaches a delete; every other type falls through and
                    // keeps the initial true.
                    if (type == GCTimeLineRemoveCommand.URL_SHOP) {
                        OperateTimelineMyShop operateMyShop = new OperateTimelineMyShop();
                        ArrayList<Long> removeList = new ArrayList<Long>();
                        removeList.add(timeLineId);
                        // timeLineId is the id list entry; userId is passed as the second argument.
                        operateMyShop.DeleteDataForId(removeList, userId);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a null remove flag or a null userId failing to unbox, still
            // yields true.
            result = true;
        }

        return result;
    }
}
