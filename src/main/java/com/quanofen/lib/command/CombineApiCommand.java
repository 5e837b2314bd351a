/*
 * Rx function that attaches a parameter map to a RestRequest as a JSON body. A null or empty map
 * returns the request untouched; otherwise the map's JSON is logged and set as the body of that
 * same request object.
 */
package com.quanofen.lib.command;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.net.RestRequest;

import java.util.HashMap;

import rx.functions.Func2;

import unnamed.JsonHelper;

public class CombineApiCommand implements Func2<RestRequest, HashMap<String,Object>, RestRequest> {
    @Override
    public RestRequest call(RestRequest restRequest, HashMap<String, Object> objectObjectHashMap) {
        if(objectObjectHashMap == null || objectObjectHashMap.size() == 0) return restRequest;

        JsonHelper jg = new JsonHelper();
        String ps = jg.toJson(objectObjectHashMap);
        LogConfig.setLog(ps);
        restRequest.setBodyParam(ps);
        return restRequest;
    }
}
