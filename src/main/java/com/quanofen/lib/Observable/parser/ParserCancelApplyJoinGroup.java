/*
 * Maps the server response for cancelling a group join application to true on code 0, and
 * otherwise throws a GCResultException chosen by the code. Codes 1104, 1301 and 1311 map to their
 * ERROR_0122 counterparts, a null response to ERROR_NETWORK, and every other code to ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserCancelApplyJoinGroup implements Func1<ResponseJson<Object> ,Boolean> {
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
            throw new GCResultException(ResultCode.ERROR_0122_1104);
        } else if (jsonResponseJson.getCode() == 1301) {
            throw new GCResultException(ResultCode.ERROR_0122_1301);
        } else if (jsonResponseJson.getCode() == 1311) {
            throw new GCResultException(ResultCode.ERROR_0122_1311);
        } else {
            // Any unlisted code, such as 1800, ends here, so callers only ever see true or an
            // exception.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        return true;
    }
}
