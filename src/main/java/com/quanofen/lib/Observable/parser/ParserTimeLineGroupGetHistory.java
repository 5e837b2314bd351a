/*
 * Same shape as the current-timeline parser but for history fetches: a code-0 reply with data
 * returns its payload, and failures become GCResultException. The endpoint Integer, checked
 * against GCGroupTimeLineGetHistoryCommand constants, picks the ERROR_0109 variant for code 1104
 * on activity or group.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.timeline.GCGroupTimeLineGetHistoryCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

/**
 * 获取历史时间轴 Parser
 */
public class ParserTimeLineGroupGetHistory implements Func2<ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>>, Integer , JsonEntityGetTimeLine<UITimeLineEntity>> {
    @Override
    public JsonEntityGetTimeLine<UITimeLineEntity> call(ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>> data,Integer integer) {
        // A missing reply is reported as a network error before any code is read.
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(data);

        // The payload's timeline list is not checked, so it may reach the caller as null.
        if (data.getCode() == 0 && data.getData() != null) {
            LogConfig.setLog("Parser is ok");
            return data.getData();
        }else if(integer == GCGroupTimeLineGetHistoryCommand.URL_ACTIVITY) {
            if(data.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0109_ACTIVITY_1104);
            }
        }else if(integer == GCGroupTimeLineGetHistoryCommand.URL_GROUP) {
            if(data.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0109_GROUP_1104);
            }
        }
        // Fallback for code 0 with null data, unlisted codes, and endpoints other than the two
        // constants.
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
