/*
 * Passes through the string map payload of a combined call, requiring code 0. It throws
 * ERROR_SYSTEM for any other code and ERROR_NETWORK for a null response. A missing payload is
 * replaced by an empty map on the response itself, so callers always get a non-null map.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.HashMap;

import rx.functions.Func1;

/**
 * 特殊处理接口的Json解析器
 */
public class ParserCombineApi implements Func1<ResponseJson<HashMap<String,String>>, HashMap<String,String>> {
    @Override
    public HashMap<String,String> call(ResponseJson<HashMap<String,String>> jsonResponseJson) {
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonResponseJson);

        if (jsonResponseJson.getCode() != 0) {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        // Writing the empty map back means later reads of this response's data also see it.
        if(jsonResponseJson.getData() == null) {
            jsonResponseJson.setData(new HashMap<String, String>());
        }
        LogConfig.setLog("Parser is ok");
        return jsonResponseJson.getData();
    }
}
