/*
 * Validates the certification lookup response, returning true directly from the code 0 branch and
 * throwing a GCResultException for anything else. Codes 1104, 1202 and 1203 get ERROR_0137 codes,
 * unknown codes get ERROR_SYSTEM, and a null response gets ERROR_NETWORK.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserCertificationGet implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonResponseJson) {
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonResponseJson);

        // Unlike the cancel parsers, success returns here without logging, and the data payload is
        // never read.
        if (jsonResponseJson.getCode() == 0) {
            return true;
        } else if(jsonResponseJson.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0137_1104);
        } else if(jsonResponseJson.getCode() == 1202){
            throw new GCResultException(ResultCode.ERROR_0137_1202);
        } else if(jsonResponseJson.getCode() == 1203){
            throw new GCResultException(ResultCode.ERROR_0137_1203);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
