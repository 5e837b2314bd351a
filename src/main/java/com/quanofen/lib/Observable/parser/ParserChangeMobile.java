/*
 * Interprets the response to a mobile number change: code 0 logs success and yields true. Codes
 * 1104, 1006, 1100 and 1103 each throw the corresponding ERROR_0070 result code. A null response
 * is treated as a network failure and any other code as a system error; the payload is not read.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserChangeMobile implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonResponseJson) {
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonResponseJson);

        if (jsonResponseJson.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
        } else if (jsonResponseJson.getCode() == 1104) {
            throw new GCResultException(ResultCode.ERROR_0070_1104);
        } else if (jsonResponseJson.getCode() == 1006) {
            throw new GCResultException(ResultCode.ERROR_0070_1006);
        } else if (jsonResponseJson.getCode() == 1100) {
            throw new GCResultException(ResultCode.ERROR_0070_1100);
        } else if (jsonResponseJson.getCode() == 1103) {
            throw new GCResultException(ResultCode.ERROR_0070_1103);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        // Reached only for code 0, because every other branch throws.
        return true;
    }
}
