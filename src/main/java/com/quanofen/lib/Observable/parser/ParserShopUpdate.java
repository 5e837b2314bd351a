/*
 * Checks the reply to a shop-update request and returns true on code 0, ignoring the map in its
 * data. Code 1104 raises ERROR_0050_1104 and code 1203 raises ERROR_0050_1203.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.Map;

import rx.functions.Func1;

/**
 * 更新店铺信息
 */
public class ParserShopUpdate  implements Func1<ResponseJson<Map<String,Boolean>>,Boolean> {
    @Override
    public Boolean call(ResponseJson<Map<String,Boolean>> jsonobject)  {
        // A null reply is treated as a network failure rather than a server error.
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
                throw new GCResultException(ResultCode.ERROR_0050_1104);
            }
            if (jsonobject.getCode()  ==  1203) {
                throw new GCResultException(ResultCode.ERROR_0050_1203);
            }

            // Other non-zero codes become ERROR_SYSTEM; the method never returns false.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

    }

}
