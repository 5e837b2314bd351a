/*
 * Turns a single-group response into a ParserJsonInfo, or into a GCResultException chosen by the
 * response code. Code 0 copies md5 and ts and supplies an empty JsonEntityMyGroup when data is
 * missing. Code 700 returns an info with null data and unset md5 and ts. Codes 1302 and 1301 map
 * to their own group errors, and anything else maps to ERROR_SYSTEM. A null response throws
 * ERROR_NETWORK.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityMyGroup;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 解析 MyGroupGet 数据
 */
public class ParserMyGroupGet implements Func1<ResponseJson<JsonEntityMyGroup>, ParserJsonInfo<JsonEntityMyGroup>> {

    @Override
    public ParserJsonInfo<JsonEntityMyGroup> call(ResponseJson<JsonEntityMyGroup> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK) ;
        }

        ResultError.getErrorCode(jsonobject);

        if (jsonobject.getCode() == 0) {

            ParserJsonInfo<JsonEntityMyGroup> info = new ParserJsonInfo<JsonEntityMyGroup>();
            info.setMd5(jsonobject.getMd5());
            info.setTs(jsonobject.getTs());

            // The empty entity keeps a code-0 result distinct from the code-700 result, whose data
            // is null.
            if (jsonobject.getData() == null) {
                info.setData(new JsonEntityMyGroup());
            } else {
                info.setData(jsonobject.getData());
            }

            LogConfig.setLog("Parser is ok");

            return info;
        } else if (jsonobject.getCode() == 700) {
            // This branch returns rather than throws, and it logs nothing.
            ParserJsonInfo<JsonEntityMyGroup> info = new ParserJsonInfo<JsonEntityMyGroup>();
            info.setData(null);
            return info;
        } else if(jsonobject.getCode() == 1302){
            throw new GCResultException(ResultCode.ERROR_0068_1302);
        } else if(jsonobject.getCode() == 1301){
            throw new GCResultException(ResultCode.ERROR_0068_1301);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }


}
