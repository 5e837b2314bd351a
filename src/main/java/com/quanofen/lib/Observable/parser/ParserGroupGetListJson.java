/*
 * Parses a raw JSON string into a group-list response, then applies the same code handling as
 * ParserGroupGetList. The result is a ParserJsonInfo of ActivityGroupEntity with md5 and ts. An
 * empty string and a null parse result both raise ERROR_NETWORK. Code 700 gives null data, code
 * 1104 gives ERROR_0021_1104, and any other non-zero code gives ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import android.text.TextUtils;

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

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 获取活动群列表解析
 *
 */
public class ParserGroupGetListJson implements Func1<String, ParserJsonInfo<ArrayList<ActivityGroupEntity>>> {

    @Override
    public ParserJsonInfo<ArrayList<ActivityGroupEntity>> call(String jsonStr) {

        // TextUtils.isEmpty is true for both null and zero-length input, so either case fails
        // before any parsing.
        if(TextUtils.isEmpty(jsonStr))
        {
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        // A new JsonHelper is created on each call, so no parser state is shared between
        // invocations.
        JsonHelper mJsonHelper = new JsonHelper();
        // A class literal cannot express ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>>,
        // so the full generic type is supplied through an anonymous TypeToken subclass and its
        // getType().
        ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>> responseJson = mJsonHelper.fromJson(jsonStr,new TypeToken<ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>>>(){}.getType());
        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);

        // 返回数据代码逻辑判断
        ParserJsonInfo<ArrayList<ActivityGroupEntity>> json = null;
        if (responseJson.getCode() == 0) {

            json = new ParserJsonInfo<ArrayList<ActivityGroupEntity>>();
            json.setMd5(responseJson.getMd5());

            json.setTs(responseJson.getTs());
            // 数据为空时处理方法
            if (responseJson.getData() == null) {
                json.setData(new ArrayList<ActivityGroupEntity>());
            } else {
                // Conversion into ActivityGroupEntity only runs when the parsed list is present; a
                // null list becomes an empty one above.
                json.setData(JsonEntityGetCreateMyGroupList.ListJsonEntityGetCreateMyGroupListToListActivityGroupEntity(responseJson.getData()));
            }
            LogConfig.setLog( "Parser is ok");
        } else
            if (responseJson.getCode() == 700) { // 700：结果不带数据
            json = new ParserJsonInfo<>();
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
