/*
 * Turns a decoded group-detail response into a ParserJsonInfo that holds the JsonEntityGroup
 * together with the response's md5 and ts. A null response raises ERROR_NETWORK. Code 0 builds a
 * filled result, code 700 an empty one with null data, and code 1301 its own ResultCode; anything
 * else raises ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGroup;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * group详情信息解析Parser
 *
 */
public class ParserGroupGet implements Func1<ResponseJson<JsonEntityGroup>, ParserJsonInfo<JsonEntityGroup>> {
    @Override
    public ParserJsonInfo<JsonEntityGroup> call(ResponseJson<JsonEntityGroup> responseJson) {
        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);

        // 返回数据代码逻辑判断
        ParserJsonInfo<JsonEntityGroup> Json = null;
        // Every branch either assigns Json or throws, so the method never returns null even though
        // Json starts out null.
        if (responseJson.getCode() == 0) {

            Json = new ParserJsonInfo<JsonEntityGroup>();
            Json.setMd5(responseJson.getMd5());
            Json.setTs(responseJson.getTs());
            // 数据为空时处理方法
            if (responseJson.getData() == null) {
                // A missing payload becomes a default-constructed JsonEntityGroup, so callers on
                // the success path always get non-null data.
                Json.setData(new JsonEntityGroup());
            } else {
                Json.setData(responseJson.getData());
            }
            LogConfig.setLog( "Parser is ok");

        } else
            if (responseJson.getCode() == 700) {  // 700：结果不带数据
            // md5 and ts are not copied here, so this result carries only null data plus whatever
            // defaults ParserJsonInfo has.
            Json = new ParserJsonInfo<JsonEntityGroup>();
            Json.setData(null);
        } else
            if (responseJson.getCode() == 1301) {
            throw new GCResultException(ResultCode.ERROR_0032_1301);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return Json;
    }
}
