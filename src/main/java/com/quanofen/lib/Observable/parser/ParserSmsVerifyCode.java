/*
 * Converts the reply to an SMS verification-code request into a GCsmsVerifyCodeResult or a
 * GCResultException. The reply's data is never read: success only produces a new result marked
 * ResultCode.OK. Codes 1004, 1100, 1102 and 1111 map to their ERROR_0005 constants, other non-zero
 * codes to ERROR_SYSTEM, and a null reply to ERROR_NETWORK.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.GCsmsVerifyCodeResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserSmsVerifyCode  implements Func1<ResponseJson<Object>, GCsmsVerifyCodeResult> {

    public ParserSmsVerifyCode() {
    }

    @Override
    public GCsmsVerifyCodeResult call(ResponseJson<Object> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        // Runs against the reply before the code is checked; its return value is ignored.
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() == 0) {
            GCsmsVerifyCodeResult result = new GCsmsVerifyCodeResult();
            LogConfig.setLog("Parser is ok");
            result.setResultCode(ResultCode.OK);

            return result;

        } else {
            if (jsonobject.getCode()  ==  1004) {
                throw new GCResultException(ResultCode.ERROR_0005_1004);
            }
            if (jsonobject.getCode()  ==  1100) {
                throw new GCResultException(ResultCode.ERROR_0005_1100);
            }

            if (jsonobject.getCode()  ==  1102) {
                throw new GCResultException(ResultCode.ERROR_0005_1102);
            }

            if (jsonobject.getCode()  ==  1111) {
                throw new GCResultException(ResultCode.ERROR_0005_1111);
            }


            // Reached for any non-zero code outside the four listed, for example 1101.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }



    }


}
