/*
 * Writes a body with targetId and count for a shop timeline request and returns the same request.
 * The observer argument is not read.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.db.OperateTimelineShop;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCTimeLineShopGetResult;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.functions.Func4;

import unnamed.JsonHelper;

public class ReadDBShopTimeLineGet implements Func4<Observer<GCTimeLineShopGetResult>,RestRequest,Integer,Long, RestRequest> {

    @Override
    public RestRequest call(Observer<GCTimeLineShopGetResult> gcTimeLineGroupGetResultObserver,RestRequest restRequest,Integer maxId,Long targetId) {

        OperateTimelineShop operateTimelineShop = new OperateTimelineShop();

            Map map = new HashMap();

            JsonHelper jsonHelper = new JsonHelper();

            // targetId is sent as given, including zero or null; unlike ReadDBShopMyTimeLineGet
            // there is no positivity check.
            map.put("targetId",targetId);
            // The parameter named maxId is what goes out under count, so its value is the page
            // size the server sees.
            map.put("count",maxId);
            String json = jsonHelper.toJson(map);
            LogConfig.setLog(json);
            restRequest.setBodyParam(json);

        return restRequest;
    }
}
