/*
 * Unwraps a friend-list payload the same way as ParserMyFriend, but starts from the raw response
 * text and deserializes it with JsonHelper first. Null or empty text and a null parse result both
 * throw ERROR_NETWORK before any code is read. After that, code 0 returns the data with the
 * response ts copied in, 1104 throws ERROR_USER_ID_NOT_EXISTS, and other codes throw ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import android.text.TextUtils;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityMyFriend;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 *
 * 我的好友 解析器
 *
 */
public class ParserMyFriendJson implements Func1<String, JsonEntityMyFriend> {

    @Override
    public JsonEntityMyFriend call(String str) {
        if (TextUtils.isEmpty(str)) {
            throw  new GCResultException(ResultCode.ERROR_NETWORK) ;
        }

        // The anonymous TypeToken subclass passes the generic type
        // ResponseJson<JsonEntityMyFriend> to fromJson, and the result is cast to that type
        // without a check.
        ResponseJson<JsonEntityMyFriend> jsonobject = (ResponseJson<JsonEntityMyFriend>) new JsonHelper().fromJson(str, new TypeToken<ResponseJson<JsonEntityMyFriend>>() {
        }.getType());
        if (jsonobject == null) {
            throw  new GCResultException(ResultCode.ERROR_NETWORK) ;
        }

        ResultError.getErrorCode(jsonobject);

        if (jsonobject.getCode() == 0) {

            LogConfig.setLog("Parser is ok");
            if(jsonobject.getData()!= null){
                jsonobject.getData().setTs(jsonobject.getTs());
            }
            // As in ParserMyFriend, code 0 with missing data returns null here rather than an
            // empty entity.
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
