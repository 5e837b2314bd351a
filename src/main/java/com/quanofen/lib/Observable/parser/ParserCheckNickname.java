/*
 * Produces a GCCheckNicknameResult from the nickname check response by copying the payload's
 * result into a new object marked ResultCode.OK. A null response throws ERROR_NETWORK and every
 * nonzero code throws ERROR_SYSTEM, with no per-code mapping.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCCheckNicknameResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserCheckNickname implements Func1<ResponseJson<GCCheckNicknameResult>, GCCheckNicknameResult> {

    @Override
    public GCCheckNicknameResult call(ResponseJson<GCCheckNicknameResult> jsonResponseJson) {
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        GCCheckNicknameResult result = null;
        ResultError.getErrorCode(jsonResponseJson);

        if(jsonResponseJson.getCode() == 0) {
            result = new GCCheckNicknameResult();
            result.setResult(jsonResponseJson.getData().getResult());
            result.setResultCode(ResultCode.OK);
            LogConfig.setLog("Parser is ok");
        } else {
            // For instance, codes 1104 and 1111 both end here alike, since this parser
            // distinguishes no specific codes.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        return result;
    }
}
