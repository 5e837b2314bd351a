/*
 * Wraps a decoded list of UIGroupUserEntity in a ParserJsonInfo together with the response's md5
 * and ts. A null response raises ERROR_NETWORK. Code 0 gives a result whose data is never null,
 * code 700 gives one with null data, and other codes raise ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * 群参与人列表解析
 *
 */
public class ParserGroupUserList implements Func1<ResponseJson<ArrayList<UIGroupUserEntity>>, ParserJsonInfo<ArrayList<UIGroupUserEntity>>> {

    @Override
    public ParserJsonInfo<ArrayList<UIGroupUserEntity>> call(ResponseJson<ArrayList<UIGroupUserEntity>> responseJson) {

        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);

        // 返回数据代码逻辑判断
        ParserJsonInfo<ArrayList<UIGroupUserEntity>> json = null;
        // json starts null but is assigned in both non-throwing branches, so callers always
        // receive an object.
        if (responseJson.getCode() == 0) {

            json = new ParserJsonInfo<ArrayList<UIGroupUserEntity>>();
            json.setMd5(responseJson.getMd5());
            json.setTs(responseJson.getTs());
            //jsonobject返回的数据为空时处理方法
            if (responseJson.getData() == null) {
                json.setData(new ArrayList<UIGroupUserEntity>());
            } else {
                // The server's list is stored as is, with no conversion step, because the response
                // already holds UIGroupUserEntity items.
                json.setData(responseJson.getData());
            }
            LogConfig.setLog( "Parser is ok");
        } else
            if (responseJson.getCode() == 700) { // 700：结果不带数据
            // Only data is set, leaving md5 and ts unset on this result.
            json = new ParserJsonInfo<ArrayList<UIGroupUserEntity>>();
            json.setData(null);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return json;
    }
}
