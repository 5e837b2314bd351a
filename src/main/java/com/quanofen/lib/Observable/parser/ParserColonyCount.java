/*
 * Returns the colony count payload itself, stamped with ResultCode.OK, when the response code is
 * 0. A null response and a code 0 response without data both throw ERROR_NETWORK, and any nonzero
 * code throws ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCColonyCountResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserColonyCount implements Func1<ResponseJson<GCColonyCountResult>, GCColonyCountResult> {

    @Override
    public GCColonyCountResult call(ResponseJson<GCColonyCountResult> jsonResponseJson) {
        if(jsonResponseJson == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        GCColonyCountResult result = null;
        ResultError.getErrorCode(jsonResponseJson);

        if(jsonResponseJson.getCode() == 0) {
            // The payload object is returned rather than copied, so the OK code is set on the
            // deserialized instance.
            result = jsonResponseJson.getData();
            if(result == null) {
                LogConfig.setLog(" jsonobject is null ");
                throw new GCResultException(ResultCode.ERROR_NETWORK);
            }
            result.setResultCode(ResultCode.OK);

            LogConfig.setLog("Parser is ok");
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        return result;
    }

}
