/*
 * Unwraps the group logo list from the server reply. A null reply is a network error, and code 0
 * returns the list as received, which may itself be null since nothing here replaces it. Any other
 * code is a system error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGroupLogo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * 获取群Logo返回结果解析
 */
public class ParserGetGroupLogo implements Func1<ResponseJson<ArrayList<JsonEntityGroupLogo>>, ArrayList<JsonEntityGroupLogo>> {

    @Override
    public ArrayList<JsonEntityGroupLogo> call(ResponseJson<ArrayList<JsonEntityGroupLogo>> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        if(data.getCode() == 0){
            LogConfig.setLog("Parser is ok");
            return data.getData();
        }else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
