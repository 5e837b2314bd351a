/*
 * Unwraps the order rating and support-rate detail from the server reply; success needs both code
 * 0 and a non-null payload.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIOrderScoreDetailEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 订单评分和支持率返回结果解析
 * */
public class ParserGetOrderScoreDetail implements Func1<ResponseJson<UIOrderScoreDetailEntity>, UIOrderScoreDetailEntity> {
    @Override
    public UIOrderScoreDetailEntity call(ResponseJson<UIOrderScoreDetailEntity> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        // A code-0 reply without data does not return null: it fails this test, skips the 1104
        // check and ends as a system error. Code 1104 throws ERROR_0125_1104.
        if(data.getCode() == 0 && null != data.getData()){
            LogConfig.setLog("Parser is ok");
            return data.getData();
        }else if(data.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0125_1104);
        }
        else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
