/*
 * Checks a decoded response holding a list of JsonUserLogoEntity and unwraps it to the bare list
 * for the next RxJava step. A null response raises ERROR_NETWORK, and any code other than 0 raises
 * ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonUserLogoEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * 获取用户logo解析类
 */
public class ParserGetUserLogo implements Func1<ResponseJson<ArrayList<JsonUserLogoEntity>>, ArrayList<JsonUserLogoEntity>> {
    @Override
    public ArrayList<JsonUserLogoEntity> call(ResponseJson<ArrayList<JsonUserLogoEntity>> responseJson) {
        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);

        if (responseJson.getCode() == 0) {
            LogConfig.setLog( "Parser is ok");
        }
        else
        {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        // The list is returned as the server sent it, so it can be null on code 0; no empty-list
        // substitution happens here.
        return responseJson.getData();

    }
}
