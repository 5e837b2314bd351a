/*
 * Checks a decoded chat-history-file response and unwraps it to its UIMessageHistoryFile payload.
 * A null response raises ERROR_NETWORK, code 2100 raises ERROR_2100, and every other non-zero code
 * raises ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMessageHistoryFile;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 聊天记录文件返回解析
 */
public class ParserMessageHistoryFile implements Func1<ResponseJson<UIMessageHistoryFile>, UIMessageHistoryFile> {
    @Override
    public UIMessageHistoryFile call(ResponseJson<UIMessageHistoryFile> responseJson) {
        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);

        if (responseJson.getCode() == 0) {
            LogConfig.setLog( "Parser is ok");
            // The payload is passed through unchecked, so code 0 with no data returns null.
            return responseJson.getData();
        }
        else
        if (responseJson.getCode() == 2100) {
            throw new GCResultException(ResultCode.ERROR_2100);
        }

        else
        {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
