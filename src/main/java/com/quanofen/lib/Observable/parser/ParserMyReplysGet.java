/*
 * Wraps a reply-list response in a ParserJsonInfo, with one shared return after the code branches.
 * Code 0 stores the list, substituting an empty list when it is missing. Code 700 stores null
 * data. Code 1104 throws ERROR_0113_1104 and other codes throw ERROR_SYSTEM, while a null response
 * throws ERROR_NETWORK.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMyReplyEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * 解析 MyReplysGet 数据
 * return 这里返回的是 UIMyReplyEntity 的数组地址
 */
public class ParserMyReplysGet implements Func1<ResponseJson<ArrayList<UIMyReplyEntity>>, ParserJsonInfo<ArrayList<UIMyReplyEntity>>> {

    @Override
    public ParserJsonInfo<ArrayList<UIMyReplyEntity>> call(ResponseJson<ArrayList<UIMyReplyEntity>> jsonobject) {
        if (jsonobject == null) {
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonobject);

        ParserJsonInfo<ArrayList<UIMyReplyEntity>> dataParserInfo = null;
        if (jsonobject.getCode() == 0) {
            dataParserInfo = new ParserJsonInfo<ArrayList<UIMyReplyEntity>>();
            // Ts and md5 are copied only when data is present, so a code-0 response without data
            // yields an empty list with ts and md5 unset.
            if (jsonobject.getData() != null) {
                dataParserInfo.setData(jsonobject.getData());
                dataParserInfo.setTs(jsonobject.getTs());
                dataParserInfo.setMd5(jsonobject.getMd5());
            } else {
                dataParserInfo.setData(new ArrayList<UIMyReplyEntity>());
            }
            LogConfig.setLog("Parser is ok");

        } else if (jsonobject.getCode() == 700) {

            dataParserInfo = new ParserJsonInfo<ArrayList<UIMyReplyEntity>>();
            dataParserInfo.setData(null);
            LogConfig.setLog("Parser is ok 700");

        } else if(jsonobject.getCode()==1104){
            throw new GCResultException(ResultCode.ERROR_0113_1104);

        }else {
            LogConfig.setLog(" code is not exists ");
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        // Only the code-0 and code-700 branches reach this return, and both assign the variable
        // first, so the returned info is never null.
        return dataParserInfo;
    }
}
