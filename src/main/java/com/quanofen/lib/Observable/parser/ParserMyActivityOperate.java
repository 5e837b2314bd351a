/*
 * Checks the outcome of an activity create, update or dissolve request, returning true for code 0
 * and otherwise throwing a GCResultException. The second argument selects which operation's error
 * table applies: dissolve knows 1104, 1800 and 1801, update knows 1104 and 1806, and create knows
 * 1104. A code not listed for the given operation, or a type matching none of the three, falls
 * through to ERROR_SYSTEM. A null response throws ERROR_NETWORK.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.activity.GCMyCreateActivityOperateCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

/**
 * 我的活动Operate系列接口 解析器
 *
 */
public class ParserMyActivityOperate implements Func2<ResponseJson<Object>, Integer, Boolean> {

    @Override
    public Boolean call(ResponseJson<Object> jsonobject, Integer type) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);

        if (jsonobject.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
            // Code 0 is accepted before the type is examined, so success needs no matching
            // operation type.
            return true;
        } else if (type == GCMyCreateActivityOperateCommand.URL_DISSOLVE) {

            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0033A_1104);

            }else if (jsonobject.getCode() == 1800) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0033A_1800);

            }else if (jsonobject.getCode() == 1801) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0033A_1801);

            }

        } else if (type == GCMyCreateActivityOperateCommand.URL_UPDATE) {
            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0034A_1104);
            }else if (jsonobject.getCode() == 1806) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0034A_1806);
            }
        } else if (type == GCMyCreateActivityOperateCommand.URL_CREATE) {

            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_ACTIVITY_0038A_1104);
            }

        }

        // Every unmatched branch ends here, e.g. URL_UPDATE with code 1800 throws ERROR_SYSTEM
        // rather than the dissolve-only 1800 error.
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
