/*
 * Turns a decoded response listing JsonEntityGetCreateMyGroupList items into a ParserJsonInfo of
 * ActivityGroupEntity and carries over md5 and ts. Items are converted by
 * JsonEntityGetCreateMyGroupList's static list converter, but only on code 0 with data present. A
 * null response raises ERROR_NETWORK, code 700 gives null data, code 1104 gives ERROR_0021_1104,
 * and all other codes give ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.JsonEntityGetCreateMyGroupList;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * 获取活动群列表解析
 *
 */
public class ParserGroupGetList implements Func1<ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>>, ParserJsonInfo<ArrayList<ActivityGroupEntity>>> {
    @Override
    public ParserJsonInfo<ArrayList<ActivityGroupEntity>> call(ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>> responseJson) {

        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);

        // 返回数据代码逻辑判断
        ParserJsonInfo<ArrayList<ActivityGroupEntity>> json = null;
        // json is assigned in both non-throwing branches, so the returned value is never null.
        if (responseJson.getCode() == 0) {

            json = new ParserJsonInfo<ArrayList<ActivityGroupEntity>>();
            json.setMd5(responseJson.getMd5());

            json.setTs(responseJson.getTs());
            // 数据为空时处理方法
            if (responseJson.getData() == null) {
                // No conversion is attempted when the list is absent; an empty ActivityGroupEntity
                // list is stored instead.
                json.setData(new ArrayList<ActivityGroupEntity>());
            } else {
                json.setData(JsonEntityGetCreateMyGroupList.ListJsonEntityGetCreateMyGroupListToListActivityGroupEntity(responseJson.getData()));
            }
            LogConfig.setLog( "Parser is ok");
        } else
            if (responseJson.getCode() == 700) { // 700：结果不带数据
            // This result has no md5 or ts set, unlike the code 0 result, so callers must tell the
            // two apart by the null data.
            json = new ParserJsonInfo<ArrayList<ActivityGroupEntity>>();
            json.setData(null);
        } else {
            if (responseJson.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0021_1104);
            } else {
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        }
        return json;
    }
}
