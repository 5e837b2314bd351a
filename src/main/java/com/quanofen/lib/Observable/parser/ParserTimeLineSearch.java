/*
 * Unwraps a timeline search reply: null becomes a network error, any non-zero code a system error,
 * and code 0 returns the payload.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityTimeLineSearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * @brief 搜索时间轴 Parser
 */
public class ParserTimeLineSearch implements Func1<ResponseJson<JsonEntityTimeLineSearch>, JsonEntityTimeLineSearch> {

    @Override
    public JsonEntityTimeLineSearch call(ResponseJson<JsonEntityTimeLineSearch> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(data);
        // No per-code mapping here; every non-zero code gives ERROR_SYSTEM.
        if(data.getCode() != 0){
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        LogConfig.setLog("Parser is ok");
        // Returned without a null check, so a code-0 reply without data yields null.
        return data.getData();
    }

}
