/*
 * Turns a parsed activity-info response into a ParserJsonInfo, mapping server codes to outcomes.
 * Code 0 yields md5, ts and data, with an empty JsonEntityActivity when data is absent. Code 700
 * yields a result with null data. Code 1800 and any other code throw a GCResultException.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityActivity;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 获取活动基本信息
 */
public class ParserActivityGet implements Func1<ResponseJson<JsonEntityActivity>, ParserJsonInfo<JsonEntityActivity>> {
    @Override
    public ParserJsonInfo<JsonEntityActivity> call(ResponseJson<JsonEntityActivity> json) {
        ParserJsonInfo<JsonEntityActivity> result = null;
        // A null response is treated as a network failure rather than a system error.
        if (json == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //获取errcode异常信息
        ResultError.getErrorCode(json);

        if (json.getCode() == 0) {
            result = new ParserJsonInfo<JsonEntityActivity>();
            result.setMd5(json.getMd5());
            result.setTs(json.getTs());
            //要兼容下data为空的情况
            if (json.getData() == null) {
                result.setData(new JsonEntityActivity());
            } else {
                result.setData(json.getData());
            }
            LogConfig.setLog("Parser is ok");
        } else if (json.getCode() == 700) {
            //服务告诉你不用更新
            result = new ParserJsonInfo<JsonEntityActivity>();
            // Null data, unlike the empty entity of code 0, marks the no-update case; md5 and ts
            // stay unset.
            result.setData(null);
        } else if (json.getCode() == 1800) {
            //不在活动服务范围内（时间掉线等）
            throw new GCResultException(ResultCode.ERROR_ACTIVITY_0032B_1800);
        } else {
            // Any code other than 0, 700 and 1800 ends here.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return result;
    }
}
