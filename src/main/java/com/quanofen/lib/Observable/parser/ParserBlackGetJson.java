/*
 * Does the work of ParserBlackGet but starts from the raw JSON string, parsing it with JsonHelper
 * before applying the same code checks. A null or empty string and a string that parses to null
 * both throw ERROR_NETWORK. After that, code 0 gives a list with md5 (empty when absent), 700
 * gives null data, 1104 throws ERROR_0022B_1104, and any other code throws ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import android.text.TextUtils;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIUserBlacklistEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.functions.Func1;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class ParserBlackGetJson implements Func1<String, ParserJsonInfo<ArrayList<UIUserBlacklistEntity>>> {
    @Override
    public ParserJsonInfo<ArrayList<UIUserBlacklistEntity>> call(String j) {

        // TextUtils.isEmpty is true for both null and the empty string, so both fail here before
        // parsing starts.
        if (TextUtils.isEmpty(j)) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        JsonHelper json = new JsonHelper();
        // The anonymous subclass keeps the full generic type
        // ResponseJson<ArrayList<UIUserBlacklistEntity>> in its superclass signature, which a
        // plain class literal would erase to ResponseJson.
        Type type = new TypeToken<ResponseJson<ArrayList<UIUserBlacklistEntity>>>() {
        }.getType();
        ResponseJson<ArrayList<UIUserBlacklistEntity>> jsonobject = json.fromJson(j, type);
        // A string that parses to null is treated the same as a missing string.
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);
        // From here the branches match ParserBlackGet line for line, so a change to one usually
        // belongs in both.
        ParserJsonInfo<ArrayList<UIUserBlacklistEntity>> info = null;
        if ((jsonobject.getCode() == 0)) {
            info= new ParserJsonInfo<ArrayList<UIUserBlacklistEntity>>();
            info.setMd5(jsonobject.getMd5());
            if(jsonobject.getData() == null)
            {
                info.setData(new ArrayList<UIUserBlacklistEntity>());
            }else
            {
                info.setData(jsonobject.getData());
            }
            LogConfig.setLog("Parser is ok");
            return  info;
        } else
        if (jsonobject.getCode() == 700) {
            info = new ParserJsonInfo<ArrayList<UIUserBlacklistEntity>>();
            info.setData(null);
            LogConfig.setLog("Parser is 700");
            return info;
        } else if(jsonobject.getCode() == 1104) {
            throw new GCResultException(ResultCode.ERROR_0022B_1104);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
    }
}
