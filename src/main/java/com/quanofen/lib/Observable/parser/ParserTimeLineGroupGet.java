/*
 * Unwraps the reply to a current-timeline fetch for an activity or a group, returning the timeline
 * payload as received or throwing GCResultException. The Integer argument is compared with
 * GCGroupTimeLineGetCommand constants to choose the endpoint-specific error for code 1104.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.timeline.GCGroupTimeLineGetCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

/**
 * 获取当前活动圈子时间轴 Parser
 */
public class ParserTimeLineGroupGet implements Func2<ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>>, Integer, JsonEntityGetTimeLine<UITimeLineEntity>> {
    @Override
    public JsonEntityGetTimeLine<UITimeLineEntity> call(ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>> data, Integer integer) {
        // A null reply signals a network error.
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(data);

        // Unlike the shop parsers, a null timeline list inside the payload is passed through as
        // is.
        if (data.getCode() == 0 && data.getData() != null) {
            LogConfig.setLog("Parser is ok");
            return data.getData();
        } else if(integer == GCGroupTimeLineGetCommand.URL_ACTIVITY) {
            if(data.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0108_ACTIVITY_1104);
            }
        } else if(integer == GCGroupTimeLineGetCommand.URL_GROUP) {
            if(data.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0108_GROUP_1104);
            }
        }

        // Code 0 without data, any other code, or an unmatched endpoint all end here as
        // ERROR_SYSTEM.
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
