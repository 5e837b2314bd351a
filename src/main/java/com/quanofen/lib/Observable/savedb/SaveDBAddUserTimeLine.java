/*
 * Inserts one timeline entry, built from the request with key and id, into OperateTimelineMyShop
 * when key is positive. Returns key unchanged, whether or not the insert succeeded.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateTimelineMyShop;
import com.quanofen.lib.entity.RestEntityAddTimeLine;
import com.quanofen.lib.info.UserTimeline;

import java.util.ArrayList;

import rx.functions.Func3;

public class SaveDBAddUserTimeLine implements Func3<Long,Long,RestEntityAddTimeLine,Long> {

    @Override
    public Long call(Long key, Long id, RestEntityAddTimeLine restEntityAddTimeLine) {

        // Exceptions are swallowed. A null key fails the comparison here and comes back as null.
        try {
            if(key >0) {
                ArrayList<UserTimeline> listUserTimeline = new ArrayList<UserTimeline>();
                UserTimeline userTimeline = UserTimeline.RestEntityAddTimeLinetoUserTimeline(restEntityAddTimeLine, key, id);
                listUserTimeline.add(userTimeline);
                OperateTimelineMyShop operateTimelineMyShop = new OperateTimelineMyShop();
                // The log line appears only when the insert reports at least one row.
                if (operateTimelineMyShop.Insert(listUserTimeline) > 0) {
                    LogConfig.setLog("Save is ok");
                }
            }

        } catch (Exception e) {

        }
        return key;
    }
}
