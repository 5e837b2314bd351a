/*
 * Unwraps an order-add response into its GCOrderAddResult payload. A null response throws
 * ERROR_NETWORK, code 0 returns the data as is, code 1400 throws ERROR_0028_1400, and any other
 * code throws ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCOrderAddResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 下单接口 解析器
 *
 */
public class ParserOrderAdd implements Func1<ResponseJson<GCOrderAddResult>, GCOrderAddResult> {

    @Override
    public GCOrderAddResult call(ResponseJson<GCOrderAddResult> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK) ;
        }

        ResultError.getErrorCode(jsonobject);

        if (jsonobject.getCode() == 0) {

            LogConfig.setLog("Parser is ok");

            // No empty substitute is made, so code 0 without data returns null.
            return jsonobject.getData();
        } else {

            if(jsonobject.getCode() == 1400){
                throw new GCResultException(ResultCode.ERROR_0028_1400);
            }
            else {
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        }
    }
}
