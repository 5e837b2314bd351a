/*
 * Converts a group-list response into a ParserJsonInfo of ActivityGroupEntity items, using
 * JsonEntityGetCreateMyGroupList's list conversion. Code 0 copies md5 and ts and uses an empty
 * list when data is missing. Code 700 returns an info with null data. Code 1104 throws
 * ERROR_0037_1104 and other codes throw ERROR_SYSTEM, while a null response throws ERROR_NETWORK.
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
 * 解析 MyGroupGetList 数据
 * return 这里返回的是group的数组地址
 */
public class ParserMyGroupGetList implements Func1<ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>>, ParserJsonInfo<ArrayList<ActivityGroupEntity>>> {

    @Override
    public ParserJsonInfo<ArrayList<ActivityGroupEntity>>  call(ResponseJson<ArrayList<JsonEntityGetCreateMyGroupList>> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK) ;
        }

        ResultError.getErrorCode(jsonobject);

        // The variable stays null until one of the two returning branches assigns it; the throwing
        // branches never touch it.
        ParserJsonInfo<ArrayList<ActivityGroupEntity>> info = null;
        if (jsonobject.getCode() == 0) {
            info = new ParserJsonInfo<ArrayList<ActivityGroupEntity>>();
            info.setMd5(jsonobject.getMd5());
            info.setTs(jsonobject.getTs());

            if (jsonobject.getData() == null) {
                info.setData(new ArrayList<ActivityGroupEntity>());
            } else {
                // Whatever the conversion returns is stored as is, with no null substitute and no
                // end-time strings added.
                info.setData(JsonEntityGetCreateMyGroupList.ListJsonEntityGetCreateMyGroupListToListActivityMyGroupEntity(jsonobject.getData()));
            }

            LogConfig.setLog("Parser is ok");
            return info;
        } else if (jsonobject.getCode() == 700) {
            // Code 700 returns here instead of throwing as the activity-list parser does, leaving
            // data null and md5 and ts unset.
            info = new ParserJsonInfo<ArrayList<ActivityGroupEntity>>();
            info.setData(null);
            return info;

        } else if(jsonobject.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0037_1104);

        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
