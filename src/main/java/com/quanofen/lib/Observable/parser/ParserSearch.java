/*
 * Checks a search reply and passes its JsonEntitySearch payload through unchanged. A null reply
 * raises ERROR_NETWORK, and any non-zero code raises ERROR_SYSTEM with no code-specific mapping.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntitySearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserSearch implements Func1<ResponseJson<JsonEntitySearch>, JsonEntitySearch> {
    @Override
    public JsonEntitySearch call(ResponseJson<JsonEntitySearch> jsonobject) {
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

        // Unlike ParserSuggest, no empty default is substituted, so a reply with code 0 and no
        // data yields null.
        return jsonobject.getData();
    }
}
