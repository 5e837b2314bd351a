/*
 * Unwraps the goods identification-letter result from the server reply. A null reply means a
 * network error, code 0 returns the payload unchanged and possibly null, and every other code
 * becomes a system error with no code-specific mapping.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCGetIdTypeResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 获取货物辨识码字母返回结果解析
 */
public class ParserGetIdType implements Func1<ResponseJson<GCGetIdTypeResult>, GCGetIdTypeResult> {

    @Override
    public GCGetIdTypeResult call(ResponseJson<GCGetIdTypeResult> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        if(data.getCode() == 0){
            LogConfig.setLog("Parser is ok");
            // No ResultCode is set on the returned object here, unlike the shop setting and
            // sell-with-user parsers.
            return data.getData();
        }else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
