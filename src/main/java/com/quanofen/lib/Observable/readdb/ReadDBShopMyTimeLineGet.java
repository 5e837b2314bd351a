/*
 * Builds the body for a shop timeline page request. It always sends count, and adds id only when
 * targetId is positive. The observer and userId arguments are not read.
 */
package com.quanofen.lib.Observable.readdb;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.result.GCTimeLineShopGetResult;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.functions.Func5;

import unnamed.JsonHelper;

public class ReadDBShopMyTimeLineGet implements Func5<Observer<GCTimeLineShopGetResult>,RestRequest,Integer,Long,Long, RestRequest> {


    @Override
    public RestRequest call(Observer<GCTimeLineShopGetResult> fObserver, RestRequest restRequest, Integer pageSize, Long userId, Long targetId) {

        Map map = new HashMap();

            JsonHelper jsonHelper = new JsonHelper();

            // A targetId of zero or less leaves id out: targetId 0 with pageSize 20 gives a body
            // with only count 20. A null targetId throws when unboxed for the comparison.
            if(0 < targetId) {
                map.put("id", targetId);
                map.put("count",pageSize);
                String json = jsonHelper.toJson(map);
                LogConfig.setLog(json);
                restRequest.setBodyParam(json);
            }else{
                map.put("count",pageSize);
                String json = jsonHelper.toJson(map);
                LogConfig.setLog(json);
                restRequest.setBodyParam(json);
            }

        return restRequest;
    }
}
