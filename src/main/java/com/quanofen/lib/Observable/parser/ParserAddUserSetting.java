/*
 * Follows the same pattern as ParserAddReport with its own 1104 mapping: code 0 returns true, 1104
 * throws ERROR_0071_1104, a null reply throws ERROR_NETWORK, and everything else throws
 * ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserAddUserSetting implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        // Called on every non-null reply ahead of the code checks with its return value discarded,
        // so it can only influence the outcome by throwing or by side effect.
        ResultError.getErrorCode(jsonobject);


        if ((jsonobject.getCode() == 0)) {
            LogConfig.setLog("Parser is ok");
            return true;
        }else if(jsonobject.getCode() == 1104) {
            throw new GCResultException(ResultCode.ERROR_0071_1104);
        }
        else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);

        }
    }
}
