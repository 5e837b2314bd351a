/*
 * Wraps a shop timeline response in a GCTimeLineShopGetResult with result code OK, without any
 * database access. Returns null when the response is null or has neither timelines nor delete ids.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.result.GCTimeLineShopGetResult;
import com.quanofen.lib.result.ResultCode;

import rx.functions.Func4;

public class SaveDBMyShopTimeLineGet implements Func4<Long,JsonEntityGetTimeLine<UITimeLineEntity>,Integer,Long,GCTimeLineShopGetResult>
{
    @Override
    public GCTimeLineShopGetResult call(Long aLong, JsonEntityGetTimeLine<UITimeLineEntity> uiTimeLineEntityJsonEntityGetTimeLine, Integer integer, Long aLong2)
    {
        GCTimeLineShopGetResult result=new GCTimeLineShopGetResult();
        result.setResultCode(ResultCode.OK);
        if (uiTimeLineEntityJsonEntityGetTimeLine!=null && ((uiTimeLineEntityJsonEntityGetTimeLine.getTimeLines()!=null && uiTimeLineEntityJsonEntityGetTimeLine.getTimeLines().size()!=0)||
                (uiTimeLineEntityJsonEntityGetTimeLine.getDelIds()!=null && uiTimeLineEntityJsonEntityGetTimeLine.getDelIds().size()!=0)))
        {
            // When only delete ids are present, the timelines set here may be null or empty. The
            // delete ids themselves are not copied into the result.
            result.setListTimeLines(uiTimeLineEntityJsonEntityGetTimeLine.getTimeLines());
        }else{
            result=null;
        }
        return result;
    }
}
