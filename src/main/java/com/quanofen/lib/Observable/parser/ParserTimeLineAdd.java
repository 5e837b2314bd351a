/*
 * Converts the server reply to a timeline-add request into the new entry's id, or throws
 * GCResultException. The Integer argument says which endpoint was called (activity, group or shop,
 * matched against GCTimeLineAddCommand constants). It decides which server codes get their own
 * ResultCode, and every other failure becomes ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.timeline.GCTimeLineAddCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.HashMap;

import rx.functions.Func2;

/**
 * 添加时间轴限定
 */
public class ParserTimeLineAdd implements Func2<ResponseJson<HashMap<String, Long>>, Integer, Long> {
    @Override
    public Long call(ResponseJson<HashMap<String, Long>> hashMapResponseJson, Integer integer) {
        // A null reply is treated as a network failure rather than a server error.
        if(hashMapResponseJson == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(hashMapResponseJson);

        // Success needs both code 0 and a data map; the value under "id" is returned, and it is
        // null if the map lacks that key.
        if (hashMapResponseJson.getCode() == 0 && hashMapResponseJson.getData() != null) {
            LogConfig.setLog("Parser is ok");
            return hashMapResponseJson.getData().get("id");
        }
        else if(integer == GCTimeLineAddCommand.URL_ACTIVITY){
            if(hashMapResponseJson.getCode() == 1800) {
                throw new GCResultException(ResultCode.ERROR_0018_ACTIVITY_1800);
            }else if(hashMapResponseJson.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0018_ACTIVITY_1104);
            }
        }else if(integer == GCTimeLineAddCommand.URL_GROUP){
            if(hashMapResponseJson.getCode() == 1301) {
                throw new GCResultException(ResultCode.ERROR_0018_GROUP_1301);
            }else if(hashMapResponseJson.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0018_GROUP_1104);
            }
        }else if(integer == GCTimeLineAddCommand.URL_SHOP){
            if(hashMapResponseJson.getCode() == 1203) {
                throw new GCResultException(ResultCode.ERROR_0018_SHOP_1203);
            }else if(hashMapResponseJson.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0018_SHOP_1104);
            }
        }

        // Reached for code 0 with no data, for an endpoint that matches no constant, or for a code
        // not listed under the matched endpoint.
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
