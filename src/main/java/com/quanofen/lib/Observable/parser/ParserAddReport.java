/*
 * Maps a reply with an unread payload to true on code 0. Code 1104 throws the request-specific
 * ERROR_0023_1104, a null reply throws ERROR_NETWORK, and every other non-zero code throws
 * ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserAddReport implements Func1<ResponseJson<Object>, Boolean>
{
    @Override
    public Boolean call(ResponseJson<Object> jsonobject)
    {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);

        if ((jsonobject.getCode() == 0)) {
            LogConfig.setLog("Parser is ok");
            return true;
        } else
        if(jsonobject.getCode() == 1104) {
            throw new GCResultException(ResultCode.ERROR_0023_1104);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
