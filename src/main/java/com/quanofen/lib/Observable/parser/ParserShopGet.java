/*
 * Unpacks a shop-detail reply into a ParserJsonInfo that holds the data together with the reply's
 * md5 and ts. On success, each activity in the shop gets a display end time computed from the
 * server ts and the activity's end time. A null reply raises ERROR_NETWORK, 1104 raises
 * ERROR_0052_1104, 700 raises an exception built from the ts, and other non-zero codes raise
 * ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ActivityEndTimeStringUtil;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIShopDetailInfo;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 取得店铺信息
 */
public class ParserShopGet  implements Func1<ResponseJson<UIShopDetailInfo>, ParserJsonInfo<UIShopDetailInfo>> {
    @Override
    public ParserJsonInfo<UIShopDetailInfo> call(ResponseJson<UIShopDetailInfo> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() == 0) {
            ParserJsonInfo<UIShopDetailInfo> info = new ParserJsonInfo<UIShopDetailInfo>();
            info.setMd5(jsonobject.getMd5());
            info.setTs(jsonobject.getTs());
            // A missing payload is replaced by an empty UIShopDetailInfo, so the activity pass
            // below and callers can read info.getData() without a null check.
            if (jsonobject.getData()==null) {
                info.setData(new UIShopDetailInfo());
            }else {
                info.setData(jsonobject.getData());
            }

            LogConfig.setLog("Parser is ok");

            if (info.getData().getActivities()!=null) {
                for (UIActivityEntity entity : info.getData().getActivities()) {
                    // Null entries in the activity list are skipped rather than failing the whole
                    // parse.
                    if (entity!=null) {
                        entity.setActivityEndTimeString(ActivityEndTimeStringUtil.getShowTime(jsonobject.getTs(),entity.getToTime()));
                    }
                }
            }

            return info;
        } else {
            // Code 700 carries no ResultCode. Instead the ts is turned into text and passed to the
            // exception, so a ts of 12345 gives the string "12345".
            if (jsonobject.getCode()  ==  700) {
                throw new GCResultException(""+jsonobject.getTs());
            }
            if (jsonobject.getCode()  ==  1104) {
                throw new GCResultException(ResultCode.ERROR_0052_1104);
            }
            // Non-zero codes other than 700 and 1104 end as ERROR_SYSTEM.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }


    }

}
