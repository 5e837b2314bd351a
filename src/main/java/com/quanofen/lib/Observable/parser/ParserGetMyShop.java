/*
 * Unwraps the user's own self-run shop info from the server reply. Code 0 returns the entity as
 * received and 1104 throws ERROR_0051_1104. Unknown codes are logged and thrown as a system error,
 * and a null reply is a network error.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIMyShopEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

/**
 * 获取我的自营店信息返回结果解析
 */
public class ParserGetMyShop implements Func1<ResponseJson<UIMyShopEntity>,UIMyShopEntity> {
    @Override
    public UIMyShopEntity call(ResponseJson<UIMyShopEntity> data) {
        if(data == null)
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        //ERROR-TIP： 错误编码处理调用
        ResultError.getErrorCode(data);
        if(data.getCode() == 0){
            // The entity may be null here; no default is substituted.
            return data.getData();
        }else if(data.getCode() == 1104){
            throw new GCResultException(ResultCode.ERROR_0051_1104);
        }
        else {
            LogConfig.setLog(" code is not exists ");
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
