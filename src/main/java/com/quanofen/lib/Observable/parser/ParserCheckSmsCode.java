/*
 * Converts the SMS code check response into a new GCCheckSmsCodeResult carrying the payload's
 * result and ResultCode.OK when the code is 0. Codes 1006, 1007 and 1111 throw the ERROR_0104
 * values, a null response throws ERROR_NETWORK, and any other code throws ERROR_SYSTEM. The mapped
 * codes are the same as in the verification-code password change parser but select a different
 * ResultCode family.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCCheckSmsCodeResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserCheckSmsCode implements Func1<ResponseJson<GCCheckSmsCodeResult>, GCCheckSmsCodeResult> {

    @Override
    public GCCheckSmsCodeResult call(ResponseJson<GCCheckSmsCodeResult> jsonResponseJson) {
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        // Null until code 0 is seen; every other path throws, so null is never returned.
        GCCheckSmsCodeResult result = null;
        ResultError.getErrorCode(jsonResponseJson);

        if(jsonResponseJson.getCode() == 0) {
            result = new GCCheckSmsCodeResult();
            result.setResult(jsonResponseJson.getData().getResult());
            result.setResultCode(ResultCode.OK);

            LogConfig.setLog("Parser is ok");
        } else if(jsonResponseJson.getCode() == 1006){
            throw new GCResultException(ResultCode.ERROR_0104_1006);
        } else if(jsonResponseJson.getCode() == 1007){
            throw new GCResultException(ResultCode.ERROR_0104_1007);
        } else if(jsonResponseJson.getCode() == 1111){
            throw new GCResultException(ResultCode.ERROR_0104_1111);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        return result;
    }
}
