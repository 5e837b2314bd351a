/*
 * Parses a raw JSON string for the my-activity list and turns it into UI entities, so it can
 * follow a step that returns a string. The string is deserialized with JsonHelper and a TypeToken
 * for the generic response type, and the response is then handled by code. Code 0 fills md5, ts
 * and the converted entities with their end-time text. Code 700 returns null data with the ts.
 * Code 1104 and any other code throw.
 */
package com.quanofen.lib.Observable.parser;

import android.text.TextUtils;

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

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 将我的活动列表的json字符串解析为结果
 */
public class ParserActivityGetListJson implements Func1<String, ParserJsonInfo<ArrayList<UIActivityEntity>>> {
    @Override
    public ParserJsonInfo<ArrayList<UIActivityEntity>> call(String strJson) {
        //jsom字符串为空，返回就返回网络错误异常
        if(TextUtils.isEmpty(strJson)){
            // An empty or null string maps to a network error before any parsing is tried.
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ParserJsonInfo<ArrayList<UIActivityEntity>> result = null;
        //string转成json对象
        ResponseJson<ArrayList<JsonEntityGetMyActivityList>> json = (ResponseJson<ArrayList<JsonEntityGetMyActivityList>>) new JsonHelper().fromJson(strJson, new TypeToken<ResponseJson<ArrayList<JsonEntityGetMyActivityList>>>() {}.getType());
        // A null parse result counts as a network error.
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
            if (json.getData() == null) {
                result.setData(new ArrayList<UIActivityEntity>());
            } else {
                result.setData(JsonEntityGetMyActivityList.ListJsonEntityGetMyActivityListToUIActivityEntity(json.getData()));
            }
            //牵扯到时间的字符串信息
            if (result.getData() != null && result.getData().size() > 0) {
                for (UIActivityEntity activity : result.getData()) {
                    if (activity != null)
                        activity.setActivityEndTimeString(ActivityEndTimeStringUtil.getShowTime(json.getTs(), activity.getToTime()));
                }
            }

            LogConfig.setLog("Parser is ok");
        } else if (json.getCode() == 700) {
            //服务告诉你不用更新
            result = new ParserJsonInfo<ArrayList<UIActivityEntity>>();
            result.setData(null);
            result.setTs(json.getTs());
        } else if (json.getCode() == 1104) {
            throw new GCResultException(ResultCode.ERROR_ACTIVITY_0021A_1104);
        } else {
            //未定义错误码
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        // Non-null here, since every code other than 0 and 700 throws.
        return result;
    }
}
