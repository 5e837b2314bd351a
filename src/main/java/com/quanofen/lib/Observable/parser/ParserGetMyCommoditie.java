/*
 * Turns the "my goods" list reply into a ParserJsonInfo wrapper. Code 0 copies the list, timestamp
 * and MD5 together, and code 700 yields a wrapper with null data. Code 1104 throws
 * ERROR_0047_1104, and any other code is logged and thrown as a system error. A null reply is a
 * network error and is not logged.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * 获取我的货品返回结果解析
 */
public class ParserGetMyCommoditie implements Func1<ResponseJson<ArrayList<ActivityMyCommoditieEntity>>,ParserJsonInfo<ArrayList<ActivityMyCommoditieEntity>>> {

    @Override
    public ParserJsonInfo<ArrayList<ActivityMyCommoditieEntity>> call(ResponseJson<ArrayList<ActivityMyCommoditieEntity>> data) {
        if(data == null)
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        ParserJsonInfo<ArrayList<ActivityMyCommoditieEntity>> pdata = new ParserJsonInfo<ArrayList<ActivityMyCommoditieEntity>>();
        if(data.getCode() == 0){
            // ts and md5 are copied only when data is present. A code-0 reply with null data
            // becomes an empty list with no ts or md5, so an empty list means success while null
            // data means code 700.
            if(data.getData() != null){
                pdata.setData(data.getData());
                pdata.setTs(data.getTs());
                pdata.setMd5(data.getMd5());
            }else {
                pdata.setData(new ArrayList<ActivityMyCommoditieEntity>());
            }
            LogConfig.setLog("Parser is ok");
        }else if (data.getCode() == 700){
            pdata.setData(null);
            LogConfig.setLog("Parser is ok 700");
        }
        else if (data.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0047_1104);
        } else {
            LogConfig.setLog(" code is not exists ");
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return pdata;
    }
}
