/*
 * Checks a reply whose payload is not read: code 0 returns true, and 1104 and 1902 throw
 * ERROR_053AA_1104 and ERROR_053AA_1902. A null reply throws ERROR_NETWORK, and any other code
 * reaches the final ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserCancelApplyAddFriend implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonobject) {

        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);

        if ((jsonobject.getCode() == 0)) {
            LogConfig.setLog("Parser is ok");
            return true;
        } else if( jsonobject.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_053AA_1104);
        } else if( jsonobject.getCode() == 1902){
            throw new GCResultException(ResultCode.ERROR_053AA_1902);
        }
        // Reached by every non-zero code other than 1104 and 1902, for example 1800.
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
