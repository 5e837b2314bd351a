/*
 * Reduces the add-commodity response to true on code 0. Code 1104 throws ERROR_0044_1104, and all
 * other codes log and throw ERROR_SYSTEM. A null response throws ERROR_NETWORK without logging,
 * and the JsonEntityCommoditiesOperate payload is never inspected.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityCommoditiesOperate;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 商品接口的Json解析器,添加
 */
public class ParserCommoditieAdd implements Func1<ResponseJson<JsonEntityCommoditiesOperate>, Boolean> {
    @Override
    public Boolean call(ResponseJson<JsonEntityCommoditiesOperate> jsonResponseJson) {
        if(jsonResponseJson == null){
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonResponseJson);
        if(jsonResponseJson.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
            return true;
        } else if(jsonResponseJson.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0044_1104);
        }else {
            // Logged only for codes other than 0 and 1104, just before the generic failure.
            LogConfig.setLog(" code is not exists ");
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
