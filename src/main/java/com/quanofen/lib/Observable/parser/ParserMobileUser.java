/*
 * Wraps a decoded map from String keys to UIMoblieEntity in a ParserJsonInfo carrying the
 * response's md5. A null response raises ERROR_NETWORK. Code 0 gives a result whose map is never
 * null, and code 700 gives one with null data. Code 1104 raises ERROR_0056_1104, and any other
 * code raises ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMoblieEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.HashMap;

import rx.functions.Func1;

/**
 * 手机用户列表解析
 *
 */
public class ParserMobileUser implements Func1<ResponseJson<HashMap<String,UIMoblieEntity>>,ParserJsonInfo<HashMap<String,UIMoblieEntity>>>{

    @Override
    public ParserJsonInfo<HashMap<String,UIMoblieEntity>> call(ResponseJson<HashMap<String,UIMoblieEntity>> responseJson) {

        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);

        // 返回数据代码逻辑判断
        ParserJsonInfo<HashMap<String,UIMoblieEntity>> information;
        if (responseJson.getCode() == 0) {
            information = new ParserJsonInfo<HashMap<String,UIMoblieEntity>>();
            // Only md5 is copied; unlike the group parsers, ts is not set on this result.
            information.setMd5(responseJson.getMd5());
            // 数据为空时处理方法
            if (responseJson.getData() == null) {
                // An absent map becomes an empty HashMap so callers can look up keys without a
                // null check.
                information.setData(new HashMap<String,UIMoblieEntity>());
            } else {
                information.setData(responseJson.getData());
            }
            LogConfig.setLog( "Parser is ok");
        } else
        if (responseJson.getCode() == 700) { // 700：结果不带数据
            information = new ParserJsonInfo<HashMap<String,UIMoblieEntity>>();
            // No md5 is set on this branch, so null data is the only sign of a 700 response to
            // callers.
            information.setData(null);
            LogConfig.setLog( "Parser is 700");
        } else {
            if(responseJson.getCode() == 1104){
                throw new GCResultException(ResultCode.ERROR_0056_1104);
            }else{
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        }
        return information;
    }
}
