/*
 * Builds a GCChangePasswordWithVerifyCodeResult from the response to a password change with a
 * verification code. On code 0 it copies the payload's result flag into a new result object tagged
 * ResultCode.OK. Codes 1006, 1007 and 1111 throw their ERROR_0010 counterparts, a null response
 * throws ERROR_NETWORK, and other codes throw ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCChangePasswordWithVerifyCodeResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserChangePasswordWithVerify implements Func1<ResponseJson<GCChangePasswordWithVerifyCodeResult>, GCChangePasswordWithVerifyCodeResult> {
    @Override
    public GCChangePasswordWithVerifyCodeResult call(ResponseJson<GCChangePasswordWithVerifyCodeResult> jsonResponseJson) {
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        // Stays null until the success branch fills it; every other branch throws, so a returned
        // value is never null.
        GCChangePasswordWithVerifyCodeResult result = null;
        ResultError.getErrorCode(jsonResponseJson);

        if(jsonResponseJson.getCode() == 0) {
            result = new GCChangePasswordWithVerifyCodeResult();
            // A fresh object is built instead of returning the payload, so only the result field
            // and the OK code are carried over.
            result.setResult(jsonResponseJson.getData().getResult());
            result.setResultCode(ResultCode.OK);

            LogConfig.setLog("Parser is ok");
        } else if(jsonResponseJson.getCode() == 1006){
            throw new GCResultException(ResultCode.ERROR_0010_1006);
        } else if(jsonResponseJson.getCode() == 1007){
            throw new GCResultException(ResultCode.ERROR_0010_1007);
        } else if(jsonResponseJson.getCode() == 1111){
            throw new GCResultException(ResultCode.ERROR_0010_1111);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        return result;
    }
}
