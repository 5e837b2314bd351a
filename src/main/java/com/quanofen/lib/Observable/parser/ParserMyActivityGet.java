/*
 * Turns a single-activity response into a ParserJsonInfo, or into a GCResultException chosen by
 * the response code. A null response throws ERROR_NETWORK. Code 0 copies md5, ts and data. Code
 * 700 returns an info whose data is null and whose md5 and ts are left unset. Codes 1802 and 1800
 * map to their own activity errors, and any other code maps to ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityMyActivity;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 解析 MyActivityGet 数据
 */
public class ParserMyActivityGet implements Func1<ResponseJson<JsonEntityMyActivity>, ParserJsonInfo<JsonEntityMyActivity>> {

    @Override
    public ParserJsonInfo<JsonEntityMyActivity> call(ResponseJson<JsonEntityMyActivity> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK) ;
        }

        // ResultError.getErrorCode receives every non-null response before any branch reads the
        // code.
        ResultError.getErrorCode(jsonobject);

        if (jsonobject.getCode() == 0) {

            ParserJsonInfo<JsonEntityMyActivity> info = new ParserJsonInfo<JsonEntityMyActivity>();
            info.setMd5(jsonobject.getMd5());
            info.setTs(jsonobject.getTs());

            // Putting an empty entity here means a code-0 result never carries null data, which
            // keeps it distinct from the code-700 result.
            if (jsonobject.getData() == null) {
                info.setData(new JsonEntityMyActivity());
            } else {
                info.setData(jsonobject.getData());
            }

            LogConfig.setLog("Parser is ok");

            return info;
        } else if (jsonobject.getCode() == 700) {
            ParserJsonInfo<JsonEntityMyActivity> info = new ParserJsonInfo<JsonEntityMyActivity>();
            info.setData(null);
            return info;
        } else if(jsonobject.getCode() == 1802){
            throw new GCResultException(ResultCode.ERROR_ACTIVITY_0068A_1802);
        } else if(jsonobject.getCode() == 1800){
            throw new GCResultException(ResultCode.ERROR_ACTIVITY_0068A_1800);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }


}
