/*
 * Unwraps a friend-list response into its JsonEntityMyFriend payload and stamps the response ts
 * onto that payload. A null response throws ERROR_NETWORK, code 1104 throws
 * ERROR_USER_ID_NOT_EXISTS, and other non-zero codes are logged and throw ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityMyFriend;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 *
 * 我的好友 解析器
 *
 */
public class ParserMyFriend implements Func1<ResponseJson<JsonEntityMyFriend>, JsonEntityMyFriend> {

    @Override
    public JsonEntityMyFriend call(ResponseJson<JsonEntityMyFriend> jsonobject) {
        if (jsonobject == null) {
            throw  new GCResultException(ResultCode.ERROR_NETWORK) ;
        }

        ResultError.getErrorCode(jsonobject);

        if (jsonobject.getCode() == 0) {

            LogConfig.setLog("Parser is ok");
            // The ts is copied only when data exists. On code 0 with no data the method returns
            // null instead of throwing.
            if(jsonobject.getData()!= null){
                jsonobject.getData().setTs(jsonobject.getTs());
            }
            return jsonobject.getData();
        } else {
            if(jsonobject.getCode() == 1104){
                throw new GCResultException(ResultCode.ERROR_USER_ID_NOT_EXISTS);
            } else {
                LogConfig.setLog(" code is not exists ");
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        }
    }
}
