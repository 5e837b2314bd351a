/*
 * Checks a decoded group-search response and unwraps it to its JsonEntityGroupSearch payload. A
 * null response raises ERROR_NETWORK, and every non-zero code, 700 included, raises ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGroupSearch;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 群组搜索解析
 *
 */
public class ParserGroupSearch implements Func1<ResponseJson<JsonEntityGroupSearch>, JsonEntityGroupSearch> {
    @Override
    public JsonEntityGroupSearch call(ResponseJson<JsonEntityGroupSearch> responseJson) {

        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);

        // 返回数据代码逻辑判断
        if (responseJson.getCode() == 0) {

            LogConfig.setLog( "Parser is ok");
            // The payload is returned without a null check, so a code 0 response with no data
            // yields null.
            return  responseJson.getData();
        }
        else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
