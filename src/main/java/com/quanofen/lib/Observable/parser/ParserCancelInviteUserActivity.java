/*
 * Turns the response to cancelling a user's invitation into true when the code is 0, and otherwise
 * throws a GCResultException. Codes 1104, 1800 and 1806 each select an ERROR_0123A value, other
 * codes select ERROR_SYSTEM, and a null response selects ERROR_NETWORK. As a Func1 it fits into an
 * RxJava map, so the thrown exception reaches the subscriber as an error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * @Description:取消一个用户邀请参加的试图
 */
public class ParserCancelInviteUserActivity implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonResponseJson) {
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonResponseJson);

        if (jsonResponseJson.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
        } else if (jsonResponseJson.getCode() == 1104) {
            throw new GCResultException(ResultCode.ERROR_0123A_1104);
        } else if (jsonResponseJson.getCode() == 1800) {
            throw new GCResultException(ResultCode.ERROR_0123A_1800);
        } else if (jsonResponseJson.getCode() == 1806) {
            throw new GCResultException(ResultCode.ERROR_0123A_1806);
        } else {
            // A code such as 1810, which the join-application parser maps, is not recognised here
            // and falls through to ERROR_SYSTEM.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        return true;
    }
}
