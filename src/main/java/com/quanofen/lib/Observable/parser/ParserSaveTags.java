/*
 * Validates the reply to a tag-saving request and returns true when the code is 0. A null reply
 * raises ERROR_NETWORK. Code 1104 maps to ERROR_USER_ID_NOT_EXISTS rather than to an
 * endpoint-numbered constant, and other non-zero codes map to ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserSaveTags implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
        } else {
            if (jsonobject.getCode()  ==  1104) {
                throw new GCResultException(ResultCode.ERROR_USER_ID_NOT_EXISTS);
            }

            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        // The data in the reply is ignored; only the code decides the outcome.
        return true;
    }
}
