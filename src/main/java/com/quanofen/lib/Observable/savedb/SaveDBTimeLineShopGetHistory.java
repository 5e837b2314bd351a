/*
 * Wraps a fetched page of older shop timelines in a GCTimeLineShopGetResult without touching the
 * database. Unlike the similar shop steps, it sets no result code on the result.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.result.GCTimeLineShopGetResult;

import rx.functions.Func4;

public class SaveDBTimeLineShopGetHistory implements Func4<Long,JsonEntityGetTimeLine<UITimeLineEntity> ,Integer,Long,GCTimeLineShopGetResult> {
    @Override
    public GCTimeLineShopGetResult call(Long userId, JsonEntityGetTimeLine<UITimeLineEntity> list, Integer limit, Long timeLineId) {
        GCTimeLineShopGetResult result;

        // 空判断
        if (null == list || ((null == list.getTimeLines() || list.getTimeLines().size() == 0) &&
                (null == list.getDelIds() || list.getDelIds().size() == 0))) {
            // Null for a missing response or one with neither timelines nor deletion ids. Deletion
            // ids alone still produce a result whose timeline list may be null or empty.
            result = null;
        } else {
            result = new GCTimeLineShopGetResult();
            result.setListTimeLines(list.getTimeLines());
        }

        return result;
    }
}
