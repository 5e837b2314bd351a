/*
 * Reduces a reply whose payload is not read to true on code 0, throwing ERROR_NETWORK for a null
 * reply and ERROR_SYSTEM for any other code; unlike the sibling parsers, it writes nothing to
 * LogConfig.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserAddCallTimes implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonobject) {
        if (jsonobject == null) {
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);

        if ((jsonobject.getCode() == 0)) {

            return true;
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
