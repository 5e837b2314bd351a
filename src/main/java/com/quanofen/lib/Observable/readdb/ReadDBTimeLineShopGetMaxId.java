/*
 * Looks up one stored UserTimeline row for a user, ordered by TimelineId in the direction given by
 * s. It builds a request body with targetId and count, and adds that row's TimelineId as id when a
 * row exists.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateTimelineMyShop;
import com.quanofen.lib.info.UserTimeline;
import com.quanofen.lib.net.RestRequest;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Func4;

import unnamed.JsonHelper;

public class ReadDBTimeLineShopGetMaxId implements Func4<String,RestRequest,Integer,Long,RestRequest> {

    @Override
    public RestRequest call(String s, RestRequest restRequest, Integer pageSize, Long userId) {

        OperateTimelineMyShop OperateTimelineMyShop = new OperateTimelineMyShop();

        // s is joined after "order by TimelineId", so it sets the sort direction: with desc, limit
        // 0,1 picks the highest id, and with asc the lowest. userId is also joined into the SQL
        // text rather than bound.
        ArrayList<UserTimeline> userTimelineArrayList = OperateTimelineMyShop.SelectQuery("Select * from UserTimeline where UserId="+userId+" order by TimelineId "+s+" limit 0,1");

        HashMap bodyParam = new HashMap();

        JsonHelper jsonHelper = new JsonHelper();

        String json = "";

        // 查询本地服务器最大消息id
        bodyParam.put("targetId",userId);

        if (userTimelineArrayList != null && userTimelineArrayList.size() > 0) {

            // Without a cached row, id is left out and the body carries only targetId and count.
            bodyParam.put("id", userTimelineArrayList.get(0).getTimelineId());

        }
        bodyParam.put("count", pageSize);

        json = jsonHelper.toJson(bodyParam);

        LogConfig.setLog(json);

        restRequest.setBodyParam(json);

        return restRequest;
    }
}
