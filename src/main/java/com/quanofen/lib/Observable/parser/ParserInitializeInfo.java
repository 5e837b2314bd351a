/*
 * Turns the initialization service's ResponseJson into a GCInitializeInfoResult as a map step in
 * the RxJava chain. It stamps the payload with the current time and its raw JSON before wrapping
 * it. Every failure is thrown as GCResultException, which ends the stream with onError.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.Initialize;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCInitializeInfoResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 作用：处理初始化服务返回的json数据
 */
public class ParserInitializeInfo implements Func1<ResponseJson<Initialize>,GCInitializeInfoResult> {
    @Override
    public GCInitializeInfoResult call(ResponseJson<Initialize> jsonObject) {
        // A null response is reported as ERROR_NETWORK.
        if(jsonObject == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonObject);
        // Any non-zero code is reported as ERROR_SYSTEM, so only code 0 goes on to be wrapped.
        if(jsonObject.getCode() != 0){
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        GCInitializeInfoResult result = null;
        // A null data payload makes getData() calls throw here, and that case is reported as
        // ERROR_NETWORK rather than as a system error.
        try {
            result = new GCInitializeInfoResult();
            jsonObject.getData().setUpdateTime(System.currentTimeMillis());
            jsonObject.getData().setJsonObject(jsonObject.getJson());
            result.setInitialize(jsonObject.getData());
        }catch (Exception e){
            LogConfig.setLog(e.getMessage());
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        LogConfig.setLog("Parser is ok");
        return result;
    }
}
