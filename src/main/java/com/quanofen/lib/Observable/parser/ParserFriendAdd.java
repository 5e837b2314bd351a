/*
 * Turns the server reply for finding a friend and adding one by scanning a QR code into its
 * Integer payload, or into a GCResultException. A null reply counts as a network error. Code 0
 * returns the data, codes 1104, 1903 and 1904 each map to their own ResultCode, and any other code
 * is a system error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 查找好友并添加二维码扫描返回解析
 */
public class ParserFriendAdd implements Func1<ResponseJson<Integer>,Integer> {
    @Override
    public Integer call(ResponseJson<Integer> data) {
        if(data == null)
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        if(data.getCode() == 0){
            LogConfig.setLog("Parser is ok");
            return data.getData();
        }else if(data.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0053_1104);
        }else if(data.getCode() == 1903){
            throw new GCResultException(ResultCode.ERROR_0053_1903);
        }else if(data.getCode() == 1904){
            throw new GCResultException(ResultCode.ERROR_0053_1904);
        } else {
            LogConfig.setLog(" code is not exists ");
            // Unknown codes are logged and reported as a general system error; the raw code is not
            // passed on to the caller.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
