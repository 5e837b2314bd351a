/*
 * Unwraps the store settings result and marks it ResultCode.OK on success. A null reply is a
 * network error. Code 0 without a payload is treated as a system error instead of returning null.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCGetSettingResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 获取店铺设置信息返回结果解析
 * */
public class ParserGetShopSetting implements Func1<ResponseJson<GCGetSettingResult>, GCGetSettingResult> {
    @Override
    public GCGetSettingResult call(ResponseJson<GCGetSettingResult> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        if(data.getCode() == 0){
            if(null != data.getData()){
                LogConfig.setLog("Parser is ok");
                // ResultCode.OK is set on the payload object itself before it is returned, so the
                // caller reads the status from the same object it receives.
                data.getData().setResultCode(ResultCode.OK);
                return data.getData();
            }else{
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        }else if(data.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0114_1104);
        }
        else if(data.getCode() == 1008){
            throw new GCResultException(ResultCode.ERROR_0114_1202);
        }
        else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
