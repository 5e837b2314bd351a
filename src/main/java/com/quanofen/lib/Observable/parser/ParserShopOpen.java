/*
 * Checks the reply to a shop-opening request and returns true when the code is 0. The non-zero
 * codes 1104, 1200, 1201 and 1206 each raise their matching ERROR_0049 constant, and a null reply
 * raises ERROR_NETWORK. The map carried in the reply's data is never read, so only the code
 * decides the outcome.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.Map;

import rx.functions.Func1;

public class ParserShopOpen  implements Func1<ResponseJson<Map<String,Boolean>>,Boolean> {
    @Override
    public Boolean call(ResponseJson<Map<String,Boolean>> jsonobject)  {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
            return true;
        } else {

            if (jsonobject.getCode()  ==  1104) {
                throw new GCResultException(ResultCode.ERROR_0049_1104);
            }

            if (jsonobject.getCode()  ==  1200) {
                throw new GCResultException(ResultCode.ERROR_0049_1200);
            }

            if (jsonobject.getCode()  ==  1201) {
                throw new GCResultException(ResultCode.ERROR_0049_1201);
            }

            if (jsonobject.getCode()  ==  1206) {
                throw new GCResultException(ResultCode.ERROR_0049_1206);
            }

            // Any other non-zero code, for example 1202, lands here as ERROR_SYSTEM.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

    }

}
