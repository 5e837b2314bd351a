/*
 * Unwraps the order info reply. Code 0 returns the UIOrderEntity as received, and codes 1600 and
 * 1602 each throw their own ResultCode. Every other code throws a system error, and a null reply
 * throws a network error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIOrderEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 获取订单信息返回结果解析
 */
public class ParserGetOrder implements Func1<ResponseJson<UIOrderEntity>,UIOrderEntity> {
    @Override
    public UIOrderEntity call(ResponseJson<UIOrderEntity> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        if(data.getCode() == 0){
            LogConfig.setLog("Parser is ok");
            // The payload is not checked, so a code-0 reply with no data returns null.
            return data.getData();
        }else if(data.getCode() == 1600){
            throw new GCResultException(ResultCode.ERROR_0029_1600);
        }else if(data.getCode() == 1602){
            throw new GCResultException(ResultCode.ERROR_0029_1602);
        }
        else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
