/*
 * Converts an activity-list response into a ParserJsonInfo of UI entities, each tagged with a
 * display string for its end time. On code 0 the raw list goes through JsonEntityMyActivityList's
 * conversion. Each non-null entity then gets a string from ActivityEndTimeStringUtil.getShowTime,
 * built from the response ts and the entity's toTime. Null data becomes an empty list. A null
 * response throws ERROR_NETWORK, code 1104 throws its own activity error, and other codes throw
 * ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityEndTimeStringUtil;
import com.quanofen.lib.entity.JsonEntityMyActivityList;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * 解析 MyActivityGetList 数据
 * return 这里返回的是activity的数组地址
 */
public class ParserMyActivityGetList implements Func1<ResponseJson<ArrayList<JsonEntityMyActivityList>>, ParserJsonInfo<ArrayList<UIActivityEntity>>> {

    @Override
    public ParserJsonInfo<ArrayList<UIActivityEntity>>  call(ResponseJson<ArrayList<JsonEntityMyActivityList>> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw  new GCResultException(ResultCode.ERROR_NETWORK) ;
        }

        ResultError.getErrorCode(jsonobject);

        ParserJsonInfo<ArrayList<UIActivityEntity>> info = null;
        if (jsonobject.getCode() == 0) {
            info = new ParserJsonInfo<ArrayList<UIActivityEntity>>();
            info.setMd5(jsonobject.getMd5());
            info.setTs(jsonobject.getTs());

            if (jsonobject.getData() == null) {
                info.setData(new ArrayList<UIActivityEntity>());
            } else {
                info.setData(JsonEntityMyActivityList.ListJsonEntityGetCreateMyActivityListToListUIMyActivityEntity(jsonobject.getData()));
            }
            LogConfig.setLog("Parser is ok");

            // The outer check covers a conversion that returns null or an empty list. The inner
            // check skips null elements, so a list such as [a, null, b] gets end-time strings on a
            // and b only.
            if(info.getData() != null && info.getData().size() > 0){
                for (UIActivityEntity uiActivityEntity : info.getData()){
                    if (uiActivityEntity!=null){
                        // The response's ts, not the entity or the device, supplies the reference
                        // time that toTime is compared against.
                        uiActivityEntity.setActivityEndTimeString(ActivityEndTimeStringUtil.getShowTime(jsonobject.getTs(),uiActivityEntity.getToTime()));
                    }
                }
            }

            return info;
        } else if (jsonobject.getCode() == 700) {
            // Unlike the single-activity parser, code 700 throws here, and the exception carries
            // the response ts turned into a string, e.g. ts 1500 gives "1500".
            throw  new GCResultException(""+jsonobject.getTs()) ;
        }else if(jsonobject.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_ACTIVITY_0037B_1104);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
