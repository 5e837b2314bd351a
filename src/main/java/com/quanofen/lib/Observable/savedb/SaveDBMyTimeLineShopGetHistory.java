/*
 * Turns a fetched shop timeline page into a GCTimeLineShopGetResult marked OK, with no database
 * step. The fetched timelines are carried through unchanged.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.result.GCTimeLineShopGetResult;
import com.quanofen.lib.result.ResultCode;

import rx.functions.Func4;

public class SaveDBMyTimeLineShopGetHistory implements Func4<Long,JsonEntityGetTimeLine<UITimeLineEntity> ,Integer,Long,GCTimeLineShopGetResult> {
    @Override
    public GCTimeLineShopGetResult call(Long userId, JsonEntityGetTimeLine<UITimeLineEntity> list, Integer limit, Long timeLineId) {
        GCTimeLineShopGetResult result = new GCTimeLineShopGetResult();
        result.setResultCode(ResultCode.OK);

        // 空判断
        if (null == list || ((null == list.getTimeLines() || list.getTimeLines().size() == 0) &&
                (null == list.getDelIds() || list.getDelIds().size() == 0))) {
            // A missing response, or one with neither timelines nor deletion ids, yields null
            // instead of an OK result. A response with only deletion ids still passes, so its
            // timeline list may be null or empty.
            result = null;
        } else {
            result.setListTimeLines(list.getTimeLines());
        }

        return result;
    }
}
