/*
 * Checks the reply to a log upload and returns true when the code is 0, ignoring any data.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserUploadLog implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> stringResponseJson) {
        if(stringResponseJson == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(stringResponseJson);
        // Every non-zero code, with no special cases, is reported as ERROR_SYSTEM.
        if(stringResponseJson.getCode() != 0){
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        LogConfig.setLog("Parser is ok");
        return true;
    }
}
