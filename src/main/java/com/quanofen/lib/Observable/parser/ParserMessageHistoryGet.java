/*
 * Checks a decoded response holding a list of MessageHistory and unwraps it to that list. A null
 * response raises ERROR_NETWORK, and any code other than 0 raises ERROR_SYSTEM, so code 700 counts
 * as a failure here.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.message.MessageHistory;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * 获取聊天记录列表解析
 */
public class ParserMessageHistoryGet implements Func1<ResponseJson<ArrayList<MessageHistory>>,ArrayList<MessageHistory>> {
    @Override
    public ArrayList<MessageHistory> call(ResponseJson<ArrayList<MessageHistory>> responseJson) {

        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);
        ArrayList<MessageHistory> msg ;
        if (responseJson.getCode() == 0) {

            msg = responseJson.getData();
            // A missing list is replaced by an empty one, so the method never returns null.
            if(msg == null) {
                msg = new ArrayList<MessageHistory>();
            }
            LogConfig.setLog( "Parser is ok");
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return msg;
    }
}
