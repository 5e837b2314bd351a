/*
 * Unwraps the image library's list of strings from the server reply, treating a null reply as a
 * network error and any nonzero code as a system error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 获取图片库返回结果解析
 */
public class ParserGetImageRepository implements Func1<ResponseJson<List<String>>, List<String>> {
    @Override
    public List<String> call(ResponseJson<List<String>> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        if(data.getCode() == 0){
            LogConfig.setLog("Parser is ok");
            // On success a missing list is replaced with an empty ArrayList that is stored back
            // into the reply, so callers can iterate without a null check.
            if(data.getData() == null)
                data.setData(new ArrayList<String>());
            return data.getData();
        }else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
