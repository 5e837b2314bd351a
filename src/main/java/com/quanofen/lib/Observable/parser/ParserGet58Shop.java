/*
 * Converts the 58Shop data reply into a ParserJsonInfo wrapper, carrying the timestamp and MD5
 * along with the entity on success. Code 700 is not an error: it returns a wrapper with null data
 * and no ts or md5, which callers must tell apart from a failure. Any other nonzero code throws a
 * system error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UI58ShopEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 获取58Shop数据返回结果解析
 */
public class ParserGet58Shop implements Func1<ResponseJson<UI58ShopEntity>, ParserJsonInfo<UI58ShopEntity>> {
    @Override
    public ParserJsonInfo<UI58ShopEntity> call(ResponseJson<UI58ShopEntity> data) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(data);
        // The wrapper is created before the code is checked, so the 0 and 700 branches fill and
        // return the same object.
        ParserJsonInfo<UI58ShopEntity> pdata = new ParserJsonInfo<UI58ShopEntity>();
        if(data.getCode() == 0){
            LogConfig.setLog("Parser is ok");
            pdata.setTs(data.getTs());
            pdata.setMd5(data.getMd5());
            pdata.setData(data.getData());
        }else if(data.getCode() == 700){
            pdata.setData(null);
        }
        else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return pdata;
    }
}
