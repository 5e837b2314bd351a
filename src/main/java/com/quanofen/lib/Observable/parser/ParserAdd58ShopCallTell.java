/*
 * Checks a reply whose payload is not read, returning true on code 0. A null reply throws
 * ERROR_NETWORK and any other code throws ERROR_SYSTEM, so the method never returns false.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserAdd58ShopCallTell implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        // Runs before the code check; its return value is not used.
        ResultError.getErrorCode(jsonobject);

        if ((jsonobject.getCode() == 0)) {

            LogConfig.setLog("Parser is ok");
            return true;
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
