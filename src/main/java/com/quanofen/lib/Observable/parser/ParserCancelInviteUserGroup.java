/*
 * Checks the response to cancelling a user's group invitation. A null response becomes
 * ERROR_NETWORK, code 0 yields true, and codes 1104, 1301 and 1305 throw the matching ERROR_0123
 * result codes. All remaining codes throw ERROR_SYSTEM, so callers only ever see true or an
 * exception.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * @Description:取消一个用户邀请参加的群组
 */
public class ParserCancelInviteUserGroup implements Func1<ResponseJson<Object>, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonResponseJson) {
        if (jsonResponseJson == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonResponseJson);

        // The success code 0 is tested first. The true result is returned after the if chain,
        // which only code 0 leaves without throwing.
        if (jsonResponseJson.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
        } else if (jsonResponseJson.getCode() == 1104) {
            throw new GCResultException(ResultCode.ERROR_0123_1104);
        } else if (jsonResponseJson.getCode() == 1301) {
            throw new GCResultException(ResultCode.ERROR_0123_1301);
        } else if (jsonResponseJson.getCode() == 1305) {
            throw new GCResultException(ResultCode.ERROR_0123_1305);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        return true;
    }
}
