/*
 * Converts a reply holding a list of UIGroupUserEntity into a ParserJsonInfo that also carries the
 * reply's md5 and ts. Code 0 and code 700 both return a result, and the two are told apart by
 * data: a list, possibly empty, versus null. A null reply throws ERROR_NETWORK and every other
 * code throws ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ParserJsonInfo;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UIGroupUserEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.ArrayList;

import rx.functions.Func1;

public class ParserActivityUserList implements Func1<ResponseJson<ArrayList<UIGroupUserEntity>>,ParserJsonInfo<ArrayList<UIGroupUserEntity>>> {
    @Override
    public ParserJsonInfo<ArrayList<UIGroupUserEntity>> call(ResponseJson<ArrayList<UIGroupUserEntity>> jsonobject)
    {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);

        ParserJsonInfo<ArrayList<UIGroupUserEntity>> info = null;
        if ((jsonobject.getCode() == 0)) {
            info = new ParserJsonInfo<ArrayList<UIGroupUserEntity>>();
            info.setMd5(jsonobject.getMd5());
            info.setTs(jsonobject.getTs());
            // A missing list on success is replaced by an empty one, so a non-null data always
            // means code 0.
            if(jsonobject.getData() == null)
            {
                info.setData(new ArrayList<UIGroupUserEntity>());
            }else
            {
                info.setData(jsonobject.getData());
            }
            LogConfig.setLog("Parser is ok");

        } else if((jsonobject.getCode() == 700))
        {
            // For 700 only data is set, to null; md5 and ts are not copied.
            info = new ParserJsonInfo<ArrayList<UIGroupUserEntity>>();
            info.setData(null);
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        return info;
    }
}
