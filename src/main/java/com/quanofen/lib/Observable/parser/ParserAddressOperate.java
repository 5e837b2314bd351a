/*
 * Checks the reply to an address add, update or delete, choosing the error from the response code
 * and the operate value passed with it. Code 0 returns true whatever operate is. The ADD, UPDATE
 * and DELETE branches each map their own codes to request-specific ResultCodes, and anything
 * unmatched falls through to ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.address.GCAddressOperateCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

public class ParserAddressOperate implements Func2<ResponseJson<Object>, Integer, Boolean>{
    @Override
    public Boolean call(ResponseJson<Object> jsonobject, Integer operate){

        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);

        if ((jsonobject.getCode() == 0)) {
            LogConfig.setLog("Parser is ok");
            return true;
        } else if (operate == GCAddressOperateCommand.ADD)
        {
            // The operate value is compared with == against the GCAddressOperateCommand constants,
            // and a value equal to none of them skips all three branches straight to ERROR_SYSTEM.
            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0058_1104);
            } else if(jsonobject.getCode() == 1702) {
                throw new GCResultException(ResultCode.ERROR_0058_1702);
            }
        } else if (operate == GCAddressOperateCommand.UPDATE)
        {
            // UPDATE recognises both 1701 and 1702, while ADD lacks 1701 and DELETE lacks 1702;
            // for example, 1702 on DELETE ends at ERROR_SYSTEM.
            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0059_1104);
            } else if(jsonobject.getCode() == 1701) {
                throw new GCResultException(ResultCode.ERROR_0059_1701);
            } else if (jsonobject.getCode() == 1702) {
                throw new GCResultException(ResultCode.ERROR_0059_1702);
            }
        } else if (operate == GCAddressOperateCommand.DELETE)
        {
            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0060_1104);
            } else if(jsonobject.getCode() == 1701) {
                throw new GCResultException(ResultCode.ERROR_0060_1701);
            }
        }
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
