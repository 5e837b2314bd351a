/*
 * Turns the reply to a timeline delete into true or a GCResultException. The endpoint Integer,
 * matched against GCTimeLineRemoveCommand's activity, group and shop constants, decides which
 * ERROR_0061 code is raised for server codes 1104 and 1501.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.timeline.GCTimeLineRemoveCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.HashMap;

import rx.functions.Func2;

/**
 * 删除时间轴的Parser
 */
public class ParserTimeLineRemove implements Func2<ResponseJson<HashMap<String, Boolean>>, Integer , Boolean> {
    @Override
    public Boolean call(ResponseJson<HashMap<String, Boolean>> data, Integer integer) {
        if (data == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(data);
        // Only the code matters on success; the Boolean map in the data is never read, so the
        // method never returns false.
        if(data.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
            return true;
        }else if(integer == GCTimeLineRemoveCommand.URL_ACTIVITY) {
            if(data.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0061_ACTIVITY_1104);
            }else if(data.getCode() == 1501) {
                throw new GCResultException(ResultCode.ERROR_0061_ACTIVITY_1501);
            }
        }else if(integer == GCTimeLineRemoveCommand.URL_GROUP) {
            if(data.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0061_GROUP_1104);
            }else if(data.getCode() == 1501) {
                throw new GCResultException(ResultCode.ERROR_0061_GROUP_1501);
            }
        }else if(integer == GCTimeLineRemoveCommand.URL_SHOP) {
            if(data.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0061_SHOP_1104);
            }else if(data.getCode() == 1501) {
                throw new GCResultException(ResultCode.ERROR_0061_SHOP_1501);
            }
        }

        // Any other code, or an endpoint matching none of the three constants, becomes
        // ERROR_SYSTEM.
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
