/*
 * Checks a decoded group-list response and converts it straight to a bare ArrayList of
 * ActivityGroupEntity, dropping md5 and ts. A null response raises ERROR_NETWORK and code 1104
 * raises ERROR_0021B_1104. Every other non-zero code, 700 included, raises ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.JsonEntityGetCreateMyGroupList;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

public class ParserGroupGetListNew implements Func1<ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>>,ArrayList<ActivityGroupEntity>> {
    @Override
    public ArrayList<ActivityGroupEntity> call(ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>> responseJson) {

        if (responseJson == null) {
            LogConfig.setLog( " jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(responseJson);
        ArrayList<ActivityGroupEntity> data ;
        // Code 0 is the only path that returns, and it always returns a non-null list: empty when
        // the payload is absent, converted otherwise.
        if(responseJson.getCode() == 0){

            if (responseJson.getData() == null) {
                data = new ArrayList<>();
            } else {
                // The success log is only written when there is data to convert.
                LogConfig.setLog( "Parser is ok");
                data = JsonEntityGetCreateMyGroupList.ListJsonEntityGetCreateMyGroupListToListActivityGroupEntity(responseJson.getData());
            }
        }else {
            if (responseJson.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0021B_1104);
            } else {
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        }

        return data;
    }
}
