/*
 * Checks the reply to an SMS-code poll and extracts the code it carries. A null reply raises
 * ERROR_NETWORK, and any non-zero code raises ERROR_SYSTEM with no per-code mapping.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonMobileValid;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserPollSmsCode implements Func1<ResponseJson<JsonMobileValid>, String> {

    public ParserPollSmsCode() {
    }

    @Override
    public String call(ResponseJson<JsonMobileValid> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
        } else {

            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        // An empty string stands for no usable code: it is returned when the data is missing or
        // its valid flag is false.
        return jsonobject.getData()!=null&&jsonobject.getData().valid?jsonobject.getData().code:"";
    }
}
