/*
 * Reduces the password change response to true on code 0. It throws ERROR_0101_1103 for code 1103,
 * ERROR_SYSTEM for other codes and ERROR_NETWORK for a null response.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * The payload is typed Boolean but is ignored; the result depends on the code alone.
 */
public class ParserChangePassword implements Func1<ResponseJson<Boolean>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Boolean> jsonResponseJson) {
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonResponseJson);

        if(jsonResponseJson.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
        } else if(jsonResponseJson.getCode() == 1103){
            throw new GCResultException(ResultCode.ERROR_0101_1103);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        return true;
    }
}
