/*
 * Unwraps the pending-payment order result and guarantees a non-null result marked ResultCode.OK
 * on success. A null reply is a network error and any nonzero code is a system error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCGetOrderSellWithUserResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * 获取待付款订单返回结果解析
 */
public class ParserGetOrderSellWithUser implements Func1<ResponseJson<GCGetOrderSellWithUserResult>, GCGetOrderSellWithUserResult> {
    @Override
    public GCGetOrderSellWithUserResult call(ResponseJson<GCGetOrderSellWithUserResult> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        if(data.getCode() == 0){
            LogConfig.setLog("Parser is ok");
            GCGetOrderSellWithUserResult result;
            // On success the payload gets ResultCode.OK set in place. If the payload is missing,
            // an empty result with hasMore false and an empty order list stands in, so callers can
            // page and iterate without null checks.
            if(data.getData() != null){
                data.getData().setResultCode(ResultCode.OK);
                result = data.getData();
            } else {
                result = new GCGetOrderSellWithUserResult();
                result.setHasMore(false);
                result.setOrders(new ArrayList<>());
                result.setResultCode(ResultCode.OK);
            }
            return result;
        }else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
