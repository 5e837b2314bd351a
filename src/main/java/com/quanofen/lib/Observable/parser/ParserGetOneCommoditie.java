/*
 * Wraps the reply for a single goods item in ParserJsonInfo. Code 0 copies the entity with ts and
 * md5, code 700 yields null data, and codes 1402 and 1403 map to their own ResultCode values.
 * Other codes are logged and thrown as system errors, and a null reply is a network error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 获取一个商品返回结果解析
 */
public class ParserGetOneCommoditie   implements Func1<ResponseJson<ActivityMyCommoditieEntity>,ParserJsonInfo<ActivityMyCommoditieEntity>> {
    @Override
    public ParserJsonInfo<ActivityMyCommoditieEntity> call(ResponseJson<ActivityMyCommoditieEntity> data) {
        if(data == null)
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        ParserJsonInfo<ActivityMyCommoditieEntity> pdata = new ParserJsonInfo<ActivityMyCommoditieEntity>();
        if(data.getCode() == 0){
            // When code 0 arrives without data, a new default ActivityMyCommoditieEntity is stored
            // instead and ts and md5 stay unset. Callers therefore get a non-null entity on
            // success and can use null data to detect code 700.
            if(data.getData() != null) {
                pdata.setData(data.getData());
                pdata.setTs(data.getTs());
                pdata.setMd5(data.getMd5());
            }else {
                pdata.setData(new ActivityMyCommoditieEntity());
            }
            LogConfig.setLog("Parser is ok");
        }else if(data.getCode() == 700){
            pdata.setData(null);
            LogConfig.setLog("Parser is ok 700");
        }
        else if(data.getCode() == 1402){
            throw new GCResultException(ResultCode.ERROR_0043_1402);
        }else if(data.getCode() == 1403){
            throw new GCResultException(ResultCode.ERROR_0043_1403);
        } else {
            LogConfig.setLog(" code is not exists ");
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return pdata;
    }
}
