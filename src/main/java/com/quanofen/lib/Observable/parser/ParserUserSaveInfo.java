/*
 * Converts the reply to a user-info save into a new GCUserSaveInfoResult carrying the server's
 * result value and ResultCode.OK. Code 1104 becomes ERROR_0009_1104, a null reply ERROR_NETWORK,
 * and anything else ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.GCUserSaveInfoResult;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserUserSaveInfo implements Func1<ResponseJson<GCUserSaveInfoResult>, GCUserSaveInfoResult> {

    @Override
    public GCUserSaveInfoResult call(ResponseJson<GCUserSaveInfoResult> gcUserSaveInfoResultResponseJson) {
        // Unlike most sibling parsers, nothing is logged for a null reply.
        if(gcUserSaveInfoResultResponseJson == null){
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(gcUserSaveInfoResultResponseJson);

        // Builds a fresh result object instead of returning the payload, so only the result field
        // is copied and the code is set to OK.
        if (gcUserSaveInfoResultResponseJson.getCode() == 0) {
            GCUserSaveInfoResult r = new GCUserSaveInfoResult();
            r.setResult(gcUserSaveInfoResultResponseJson.getData().getResult());
            r.setResultCode(ResultCode.OK);
            LogConfig.setLog("Parser is ok");
            return r;
        } else if(gcUserSaveInfoResultResponseJson.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0009_1104);
        }

        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }

}
