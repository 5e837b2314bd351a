/*
 * Wraps a fetched shop timeline page in an OK GCTimeLineShopGetResult that passes the timelines
 * straight through, without any database step.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.result.GCTimeLineShopGetResult;
import com.quanofen.lib.result.ResultCode;

import rx.functions.Func3;

public class SaveDBShopTimeLineGet implements Func3<Long,JsonEntityGetTimeLine<UITimeLineEntity> ,Integer,GCTimeLineShopGetResult> {
    @Override
    public GCTimeLineShopGetResult call(Long userId, JsonEntityGetTimeLine<UITimeLineEntity> list, Integer limit) {
        GCTimeLineShopGetResult result = new GCTimeLineShopGetResult();
        result.setResultCode(ResultCode.OK);

        // 空判断
        if (null == list || ((null == list.getTimeLines() || list.getTimeLines().size() == 0) &&
                (null == list.getDelIds() || list.getDelIds().size() == 0))) {
            // Null when the response is missing or has neither timelines nor deletion ids.
            // Deletion ids alone still produce an OK result, whose timeline list may be null or
            // empty.
            result = null;
        } else {
            result.setListTimeLines(list.getTimeLines());
        }

        return result;
    }
}
