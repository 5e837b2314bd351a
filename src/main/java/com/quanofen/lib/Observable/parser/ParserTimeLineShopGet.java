/*
 * Unwraps a shop's current timeline reply, making sure a successful payload always carries a
 * non-null timeline list so callers can iterate it without checks. Failure codes 1104 and 1203 get
 * their own ERROR_0024B codes, and there is no endpoint argument.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * @brief 获取当前商铺时间轴 Parser
 */
public class ParserTimeLineShopGet implements Func1<ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>>, JsonEntityGetTimeLine<UITimeLineEntity>> {
    @Override
    public JsonEntityGetTimeLine<UITimeLineEntity> call(ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(data);
        if (data.getCode() == 0 && data.getData() != null) {
            // Replaces a missing list with an empty one, changing the payload in place before it
            // is returned.
            if(data.getData().getTimeLines() == null){
                data.getData().setTimeLines(new ArrayList<UITimeLineEntity>());
            }
            LogConfig.setLog("Parser is ok");
            return data.getData();
        }else if(data.getCode() == 1104) {
            throw new GCResultException(ResultCode.ERROR_0024B_1104);
        }else if(data.getCode() == 1203) {
            throw new GCResultException(ResultCode.ERROR_0024B_1203);
        }

        // Code 0 without data and every unlisted code end as ERROR_SYSTEM.
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
