/*
 * Converts a parsed my-activity-list response straight into an ArrayList of UIActivityEntity,
 * without the md5 and ts wrapper. For code 0 it returns the converted list, with each entity's
 * end-time text set from the response ts. When data is absent it returns an empty list. Code 1104
 * and any other code throw, and there is no separate 700 case.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityEndTimeStringUtil;
import com.quanofen.lib.entity.JsonEntityGetMyActivityList;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * 我的活动列表2
 */
public class ParserActivityGetListNew implements Func1<ResponseJson<ArrayList<JsonEntityGetMyActivityList>>, ArrayList<UIActivityEntity>> {

    @Override
    public ArrayList<UIActivityEntity> call(ResponseJson<ArrayList<JsonEntityGetMyActivityList>> arrayListResponseJson) {
        ArrayList<UIActivityEntity> result = null;
        // A null response counts as a network error.
        if (arrayListResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //获取errcode异常信息
        ResultError.getErrorCode(arrayListResponseJson);
        if (arrayListResponseJson.getCode() == 0) {
            //要兼容下data为空的情况
            if (arrayListResponseJson.getData() == null) {
                // Absent data gives an empty list, so code 0 never returns null.
                result = new ArrayList<UIActivityEntity>();
            } else {
                LogConfig.setLog("Parser is ok");
                // The converted list is returned as is after the loop fills in end-time text from
                // the response ts and each entity's toTime.
                result = JsonEntityGetMyActivityList.ListJsonEntityGetMyActivityListToUIActivityEntity(arrayListResponseJson.getData());
                //服务端规定的过期时间规则
                for (UIActivityEntity activity : result) {
                    activity.setActivityEndTimeString(ActivityEndTimeStringUtil.getShowTime(arrayListResponseJson.getTs(), activity.getToTime()));
                }
            }

        } else if (arrayListResponseJson.getCode() == 1104) {
            // Code 1104 maps here to ERROR_ACTIVITY_0021C_1104, not the 0021A code used by the
            // other list parsers.
            throw new GCResultException(ResultCode.ERROR_ACTIVITY_0021C_1104);
        } else {
            //未定义错误码
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return result;
    }
}
