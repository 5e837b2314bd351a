/*
 * Unwraps a new-friend response into its list of ActivityMyNewFriendEntity. A null response throws
 * ERROR_NETWORK, code 1104 throws ERROR_020A_1104, and other non-zero codes are logged and throw
 * ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityMyNewFriendEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 *
 * 新好友 解析器
 *
 */
public class ParserMyNewFriend implements Func1<ResponseJson<ArrayList<ActivityMyNewFriendEntity>>, ArrayList<ActivityMyNewFriendEntity>> {

    @Override
    public ArrayList<ActivityMyNewFriendEntity> call(ResponseJson<ArrayList<ActivityMyNewFriendEntity>> jsonobject) {
        if (jsonobject == null) {
            throw  new GCResultException(ResultCode.ERROR_NETWORK) ;
        }

        ResultError.getErrorCode(jsonobject);

        if (jsonobject.getCode() == 0) {

            LogConfig.setLog("Parser is ok");

            // The list is returned with no null check and no copy, so code 0 with no data gives
            // null, and otherwise the caller receives the response's own list.
            return jsonobject.getData();
        } else {
            if(jsonobject.getCode() == 1104){
                throw new GCResultException(ResultCode.ERROR_020A_1104);
            } else {
                LogConfig.setLog(" code is not exists ");
                throw new GCResultException(ResultCode.ERROR_SYSTEM);
            }
        }
    }
}
