/*
 * Extracts the "setting" string from a user-settings reply, mapping code 1104 to ERROR_0072_1104,
 * a null reply to ERROR_NETWORK and other codes to ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.HashMap;

import rx.functions.Func1;

/**
 * 获取用户设置接口Parser
 */
public class ParserUserSettingGet implements Func1<ResponseJson<HashMap<String, String>>, String> {
    @Override
    public String call(ResponseJson<HashMap<String, String>> data) {
        if(data == null){
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(data);
        if (data.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
            // Starts as an empty string so that an exception in the lookup below still leaves a
            // value to return.
            String setting = "";
            try {
                // A data map without a "setting" key assigns null here rather than keeping the
                // empty string.
                setting = data.getData().get("setting");
            }catch (Exception e){
                // missing data leaves the setting empty
            }

            return setting;
        } else if (data.getCode() == 1104) {
            throw new GCResultException(ResultCode.ERROR_0072_1104);
        }

        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
