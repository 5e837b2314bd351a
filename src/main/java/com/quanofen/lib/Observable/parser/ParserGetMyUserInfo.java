/*
 * Maps the current user's info reply to a ParserJsonInfo carrying the entity and its MD5, without
 * a timestamp. Code 700 returns a wrapper with null data and 1104 throws ERROR_0067_1104. Other
 * nonzero codes throw a system error, and a null reply throws a network error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityMyUserInfo;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 获取我的用户信息返回结果解析
 */
public class ParserGetMyUserInfo implements Func1<ResponseJson<JsonEntityMyUserInfo>, ParserJsonInfo<JsonEntityMyUserInfo>> {
    @Override
    public ParserJsonInfo<JsonEntityMyUserInfo> call(ResponseJson<JsonEntityMyUserInfo> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        // Every branch that does not throw assigns a new wrapper, so this null is never returned;
        // on code 0 the data inside may still be null.
        ParserJsonInfo<JsonEntityMyUserInfo> result = null;
        if(data.getCode() == 0){
            result = new ParserJsonInfo<JsonEntityMyUserInfo>();
            result.setData(data.getData());
            result.setMd5(data.getMd5());
            LogConfig.setLog("Parser is ok");
        }else if(data.getCode() == 700){
            result = new ParserJsonInfo<JsonEntityMyUserInfo>();
            result.setData(null);
            LogConfig.setLog("Parser is 700");
        } else if (data.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0067_1104);
        }
        else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return result;
    }
}
