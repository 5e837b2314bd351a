/*
 * Validates the reply to a save-binding request and returns true on code 0. A null reply raises
 * ERROR_NETWORK, code 1104 raises ERROR_0118_1104, and every other non-zero code raises
 * ERROR_SYSTEM. The reply's data is never read.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserSaveMyBinding implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        // Runs on the reply ahead of the code check; its return value is dropped.
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
        } else {

            if (jsonobject.getCode()  ==  1104) {
                throw new GCResultException(ResultCode.ERROR_0118_1104);
            }

            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        // Reached only for code 0, so false is never returned.
        return true;
    }
}
