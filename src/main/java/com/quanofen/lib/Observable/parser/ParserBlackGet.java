/*
 * Converts a reply holding UIUserBlacklistEntity records into a ParserJsonInfo with that list and
 * the reply's md5. Code 0 returns a list, empty if the reply had none, while code 700 returns an
 * info whose data is null, so callers can tell the two apart by data alone. Code 1104 throws
 * ERROR_0022B_1104, a null reply throws ERROR_NETWORK, and other codes throw ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIUserBlacklistEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

public class ParserBlackGet implements Func1<ResponseJson<ArrayList<UIUserBlacklistEntity>>,ParserJsonInfo<ArrayList<UIUserBlacklistEntity>>> {
    @Override
    public ParserJsonInfo<ArrayList<UIUserBlacklistEntity>> call(ResponseJson<ArrayList<UIUserBlacklistEntity>> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);
        ParserJsonInfo<ArrayList<UIUserBlacklistEntity>> info = null;
        if ((jsonobject.getCode() == 0)) {
            info= new ParserJsonInfo<ArrayList<UIUserBlacklistEntity>>();
            // Only md5 is copied on success; ts is not set here, unlike in ParserActivityUserList.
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
            // The 700 result carries neither md5 nor a list.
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
