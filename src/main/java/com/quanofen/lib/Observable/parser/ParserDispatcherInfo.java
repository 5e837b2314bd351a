/*
 * Wraps the dispatcher info payload in a GCDispatcherInfoResult after checking for code 0. It
 * stamps the payload with the current time in milliseconds and attaches the response's raw JSON. A
 * null response throws ERROR_NETWORK and a nonzero code throws ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.DispatcherInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCDispatcherInfoResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserDispatcherInfo implements Func1<ResponseJson<DispatcherInfo>, GCDispatcherInfoResult> {
    @Override
    public GCDispatcherInfoResult call(ResponseJson<DispatcherInfo> jsonResponseJson) {
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonResponseJson);

        // Checked before the try block, so a bad code stays ERROR_SYSTEM and is not turned into a
        // network error by the catch.
        if (jsonResponseJson.getCode() != 0) {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        GCDispatcherInfoResult result = null;
        try {
            result = new GCDispatcherInfoResult();

            DispatcherInfo dispatcherInfo = jsonResponseJson.getData();
            dispatcherInfo.setUpdateTime(System.currentTimeMillis());
            dispatcherInfo.setJsonObject(jsonResponseJson.getJson());
            result.setDispatcherInfo(dispatcherInfo);
        } catch (Exception e) {
            LogConfig.setLog(e.getMessage());
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        LogConfig.setLog("Parser is ok");
        return result;
    }
}
