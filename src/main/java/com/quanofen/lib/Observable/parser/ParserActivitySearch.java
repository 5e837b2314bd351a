/*
 * Unwraps an activity search reply into its JsonEntityActivitySearch payload, mapping a null reply
 * to ERROR_NETWORK and any non-zero code to ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityActivitySearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserActivitySearch implements Func1<ResponseJson<JsonEntityActivitySearch>,JsonEntityActivitySearch> {
    @Override
    public JsonEntityActivitySearch call(ResponseJson<JsonEntityActivitySearch> jsonobject) {

        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);

        JsonEntityActivitySearch entity =null;
        if ((jsonobject.getCode() == 0)) {

            LogConfig.setLog("Parser is ok");
            // The envelope's ts value is copied onto the payload before it is returned, so callers
            // receive it with the entity instead of losing it along with the ResponseJson wrapper.
            jsonobject.getData().setTs(jsonobject.getTs());
            entity = jsonobject.getData();

        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return entity;
    }
}
