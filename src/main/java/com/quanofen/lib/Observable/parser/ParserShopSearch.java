/*
 * Checks a shop-search reply and returns its JsonEntityShopSearch payload as is. A null reply
 * raises ERROR_NETWORK, and every non-zero code raises ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityShopSearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserShopSearch  implements Func1<ResponseJson<JsonEntityShopSearch>, JsonEntityShopSearch> {
    @Override
    public JsonEntityShopSearch call(ResponseJson<JsonEntityShopSearch> jsonobject) {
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

        // No default is substituted, so code 0 with no data returns null to the caller.
        return jsonobject.getData();
    }

}
