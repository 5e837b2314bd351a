/*
 * Converts a parsed my-activity-list response into UI entities wrapped in ParserJsonInfo. For code
 * 0 it copies md5 and ts and converts the list, which is empty when data is absent. It then sets
 * each entity's end-time text from the response ts and the entity's toTime. Code 700 is reported
 * by throwing a GCResultException that carries the ts as text; 1104 and all other codes throw
 * mapped result codes.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityEndTimeStringUtil;
import com.quanofen.lib.entity.JsonEntityGetMyActivityList;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * 我的活动列表
 */
public class ParserActivityGetList implements Func1<ResponseJson<ArrayList<JsonEntityGetMyActivityList>>, ParserJsonInfo<ArrayList<UIActivityEntity>>> {
    @Override
    public ParserJsonInfo<ArrayList<UIActivityEntity>> call(ResponseJson<ArrayList<JsonEntityGetMyActivityList>> json) {
        ParserJsonInfo<ArrayList<UIActivityEntity>> result = null;
        // A null response counts as a network error.
        if (json == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //获取errcode异常信息
        ResultError.getErrorCode(json);
        if (json.getCode() == 0) {
            result = new ParserJsonInfo<ArrayList<UIActivityEntity>>();
            result.setMd5(json.getMd5());
            result.setTs(json.getTs());
            //要兼容下data为空的情况
            if (json.getData() == null) {
                result.setData(new ArrayList<UIActivityEntity>());
            } else {
                result.setData(JsonEntityGetMyActivityList.ListJsonEntityGetMyActivityListToUIActivityEntity(json.getData()));
            }
            // The size check skips the loop for an empty list, and null entries are skipped inside
            // it.
            if (result.getData() != null && result.getData().size() > 0) {
                // Every entity is formatted against the same response ts, passed together with its
                // own toTime.
                for (UIActivityEntity activity : result.getData()) {
                    if (activity != null)
                        activity.setActivityEndTimeString(ActivityEndTimeStringUtil.getShowTime(json.getTs(), activity.getToTime()));
                }

            }
            LogConfig.setLog("Parser is ok");
        } else if (json.getCode() == 700) {
            //服务告诉你不用更新,且时间戳一致
            throw new GCResultException(json.getTs() + "");
        } else if (json.getCode() == 1104) {
            throw new GCResultException(ResultCode.ERROR_ACTIVITY_0021A_1104);
        } else {
            //未定义错误码
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        // Reached only for code 0; every other path throws, including 700, whose exception message
        // is the ts as text, e.g. "1500" for a ts of 1500.
        return result;
    }
}
