/*
 * Unwraps a shop history timeline reply, filling in an empty timeline list when the payload lacks
 * one. The Integer argument is a string resource id from R. The id api_url_shop_historytimeline
 * selects ERROR_0107 codes, and api_url_shop_myhistorytimeline selects ERROR_0107B codes, for
 * server codes 1104 and 1500.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;
import com.quanofen.main.R;

import java.util.ArrayList;

import rx.functions.Func2;

/**
 * @brief 获取当前商铺历史时间轴 Parser
 */
public class ParserTimeLineShopGetHistory implements Func2<ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>>, Integer, JsonEntityGetTimeLine<UITimeLineEntity>> {
    @Override
    public JsonEntityGetTimeLine<UITimeLineEntity> call(ResponseJson<JsonEntityGetTimeLine<UITimeLineEntity>> data,Integer integer) {
        if(data == null){
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(data);
        if (data.getCode() == 0 && data.getData() != null) {
            // Guarantees a non-null, possibly empty list on success by changing the payload in
            // place.
            if(data.getData().getTimeLines() == null){
                data.getData().setTimeLines(new ArrayList<UITimeLineEntity>());
            }
            LogConfig.setLog("Parser is ok");
            if(data.getData().getTimeLines() == null){
                data.getData().setTimeLines(new ArrayList<UITimeLineEntity>());
            }
            return data.getData();
        }else if(integer == R.string.api_url_shop_historytimeline){
            if(data.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0107_1104);
            }else if(data.getCode() == 1500) {
                throw new GCResultException(ResultCode.ERROR_0107_1500);
            }
        }else if(integer == R.string.api_url_shop_myhistorytimeline) {
            if(data.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0107B_1104);
            }else if(data.getCode() == 1500) {
                throw new GCResultException(ResultCode.ERROR_0107B_1500);
            }
        }

        // Any other id or code, or code 0 without data, becomes ERROR_SYSTEM.
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
