/*
 * Maps the basic user info reply to a ParserJsonInfo holding the entity and its MD5; no timestamp
 * is copied. Code 700 produces a wrapper whose data is null, and code 1104 throws ERROR_0019_1104.
 * A null reply and every other nonzero code throw errors.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityBaseUserInfo;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 获取用户基本信息返回结果解析
 */
public class ParserGetBaseUserInfo implements Func1<ResponseJson<JsonEntityBaseUserInfo>, ParserJsonInfo<JsonEntityBaseUserInfo>> {
    @Override
    public ParserJsonInfo<JsonEntityBaseUserInfo> call(ResponseJson<JsonEntityBaseUserInfo> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        // The null starting value is only left on paths that throw, so the method never returns
        // null. Both the 0 and 700 branches assign a fresh wrapper.
        ParserJsonInfo<JsonEntityBaseUserInfo> result = null;
        if(data.getCode() == 0){
            result = new ParserJsonInfo<JsonEntityBaseUserInfo>();
            result.setData(data.getData());
            result.setMd5(data.getMd5());
            LogConfig.setLog("Parser is ok");
        }else if(data.getCode() == 700){
            result = new ParserJsonInfo<JsonEntityBaseUserInfo>();
            result.setData(null);
            LogConfig.setLog("Parser is 700");
        }
        else if(data.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0019_1104);
        } else{
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return result;
    }
}
