/*
 * Checks a decoded response holding a list of ActivitySearchShopEntity and passes a wrapper on as
 * an RxJava Func1 step. A null response raises ERROR_NETWORK. Code 0 keeps the response with its
 * data forced non-null, code 700 yields a fresh wrapper with null data, and every other code
 * raises ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivitySearchShopEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

public class ParserGetTemplates implements Func1<ResponseJson<ArrayList<ActivitySearchShopEntity>>, ResponseJson<ArrayList<ActivitySearchShopEntity>>> {

    @Override
    public ResponseJson<ArrayList<ActivitySearchShopEntity>> call(ResponseJson<ArrayList<ActivitySearchShopEntity>> responseJson) {
        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(responseJson);

        // On success the original response object is returned, so its code, md5 and other fields
        // reach the caller unchanged; only a null list is swapped for an empty one.
        if (responseJson.getCode() == 0) {

            if(responseJson.getData() == null)
            {
                responseJson.setData(new ArrayList<ActivitySearchShopEntity>());
            }
            LogConfig.setLog( "Parser is ok");

        }else if(responseJson.getCode() == 700)
        {   // 700：结果不带数据
            // The incoming response is replaced, not edited, so the caller gets a new wrapper
            // instead of the server's fields.
            responseJson = new ResponseJson<ArrayList<ActivitySearchShopEntity>>();
            responseJson.setData(null);
        }else
        {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        return responseJson;
    }
}
