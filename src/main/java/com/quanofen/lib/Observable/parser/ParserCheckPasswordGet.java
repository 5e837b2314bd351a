/*
 * Checks the password verification response, returning true from the code 0 branch without
 * logging. Codes 1102, 1103 and 1111 throw the ERROR_0139 codes, other codes throw ERROR_SYSTEM,
 * and a null response throws ERROR_NETWORK.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserCheckPasswordGet implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonResponseJson) {
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        // Called for every non-null response before the code is branched on.
        ResultError.getErrorCode(jsonResponseJson);

        if (jsonResponseJson.getCode() == 0) {
            return true;
        } else if(jsonResponseJson.getCode() == 1102){
            throw new GCResultException(ResultCode.ERROR_0139_1102);
        } else if(jsonResponseJson.getCode() == 1103){
            throw new GCResultException(ResultCode.ERROR_0139_1103);
        } else if(jsonResponseJson.getCode() == 1111){
            throw new GCResultException(ResultCode.ERROR_0139_1111);
        } else {
            // Code 1104, which several sibling parsers handle, is not special here and becomes
            // ERROR_SYSTEM.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
