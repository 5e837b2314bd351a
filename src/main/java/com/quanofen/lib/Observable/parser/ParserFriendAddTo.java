/*
 * Reduces the server reply to a friend-add verification request, sent to an online friend, to
 * either success or an exception. A null reply means a network error, code 0 returns true, 1104
 * maps to its own ResultCode, and anything else is a system error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 向在线好友发送加好友验证修改
 */
public class ParserFriendAddTo implements Func1<ResponseJson<Boolean>,Boolean> {
    @Override
    public Boolean call(ResponseJson<Boolean> data) {
        if(data == null)
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        if(data.getCode() == 0){
            LogConfig.setLog("Parser is ok");
            // The Boolean payload is ignored: a code-0 reply whose data is false or null still
            // returns true.
            return true;
        }else if(data.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0053A_1104);
        } else {
            LogConfig.setLog(" code is not exists ");
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
