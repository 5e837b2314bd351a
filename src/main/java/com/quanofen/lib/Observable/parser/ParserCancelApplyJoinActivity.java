/*
 * Converts the server response for cancelling an application to join into a Boolean, for use as an
 * RxJava map step. A null response raises ERROR_NETWORK, code 0 yields true, and any other code
 * throws a GCResultException. Only codes 1104, 1800 and 1810 get their own ResultCode; anything
 * else becomes ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 试图接口的Json解析器
 */
public class ParserCancelApplyJoinActivity implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonResponseJson) {
        // A null response is reported as a network error rather than a server error.
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonResponseJson);
        if(jsonResponseJson.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
        } else if(jsonResponseJson.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0122A_1104);
        } else if(jsonResponseJson.getCode() == 1800){
            throw new GCResultException(ResultCode.ERROR_0122A_1800);
        } else if(jsonResponseJson.getCode() == 1810){
            throw new GCResultException(ResultCode.ERROR_0122A_1810);
        } else {
            // For example, code 1301 is not listed here, so it lands in this branch; the method
            // never returns false.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        return true;
    }
}
