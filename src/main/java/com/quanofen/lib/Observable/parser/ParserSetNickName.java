/*
 * Turns the reply to a nickname change into a GCSetNickNameResult or a GCResultException. On
 * success the data's result field is copied into a new object marked OK. Codes 1104 and 1106 map
 * to their ERROR_0103 constants, other non-zero codes to ERROR_SYSTEM, and a null reply to
 * ERROR_NETWORK.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.GCSetNickNameResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserSetNickName implements Func1<ResponseJson<GCSetNickNameResult>, GCSetNickNameResult> {

    public ParserSetNickName() {
    }

    @Override
    public GCSetNickNameResult call(ResponseJson<GCSetNickNameResult> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() == 0) {
            // A new object is filled instead of returning the parsed data, so only its result
            // field is carried over, alongside ResultCode.OK.
            GCSetNickNameResult result = new GCSetNickNameResult();
            result.setResult(jsonobject.getData().getResult());
            result.setResultCode(ResultCode.OK);
            LogConfig.setLog("Parser is ok");

            return result;

        } else {
            if (jsonobject.getCode()  ==  1104) {
                throw new GCResultException(ResultCode.ERROR_0103_1104);
            }
            if (jsonobject.getCode()  ==  1106) {
                throw new GCResultException(ResultCode.ERROR_0103_1106);
            }
            // Any other non-zero code, for example 1105, becomes ERROR_SYSTEM.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }



    }


}
