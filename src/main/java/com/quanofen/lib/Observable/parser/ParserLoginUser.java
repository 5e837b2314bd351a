/*
 * Checks a decoded login response and builds a GCLoginUserResult from it. A null response raises
 * ERROR_NETWORK. Code 0 returns a new result marked ResultCode.OK, with the user id and status
 * copied from the payload. Six specific failure codes each map to an ERROR_0002 constant, and any
 * other code raises ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 用户登录解析Parser
 */
public class ParserLoginUser implements Func1<ResponseJson<GCLoginUserResult>, GCLoginUserResult> {
    @Override
    public GCLoginUserResult call(ResponseJson<GCLoginUserResult> responseJson) {

        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);

        // The result is built before the code is checked but is only returned on code 0; on
        // failure it is dropped when the exception is thrown.
        GCLoginUserResult mLoginUserResult = new GCLoginUserResult();
        if (responseJson.getCode() == 0) {

            mLoginUserResult.setResultCode(ResultCode.OK);
            // Code 0 requires a non-null payload, since getData() is dereferenced twice without a
            // check; only userId and status are copied, not the whole payload object.
            mLoginUserResult.setUserId(responseJson.getData().getUserId());
            mLoginUserResult.setStatus(responseJson.getData().getStatus());
            LogConfig.setLog( "Parser is ok");
            return mLoginUserResult;
        }else
        {
            if(responseJson.getCode() == 1005){
                throw new GCResultException(ResultCode.ERROR_0002_1005);
            }else if(responseJson.getCode() == 1007){
                throw new GCResultException(ResultCode.ERROR_0002_1007);
            }else if(responseJson.getCode() == 1102){
                throw new GCResultException(ResultCode.ERROR_0002_1102);
            }else if(responseJson.getCode() == 1000){
                throw new GCResultException(ResultCode.ERROR_0002_1000);
            }else if(responseJson.getCode() == 1103){
                throw new GCResultException(ResultCode.ERROR_0002_1103);
            }else if(responseJson.getCode() == 1111){
                throw new GCResultException(ResultCode.ERROR_0002_1111);
            }else
            {
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        }
    }
}
