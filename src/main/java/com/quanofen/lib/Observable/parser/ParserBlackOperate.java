/*
 * Checks the reply to a blacklist add or delete, returning true on code 0 for any operatecode.
 * Code 1104 throws ERROR_0022_1104 for ADD or ERROR_0022A_1104 for DEL. A null reply throws
 * ERROR_NETWORK, and every other case ends at ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.user.GCBlackCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

public class ParserBlackOperate implements Func2<ResponseJson<Object>, Integer, Boolean> {
    @Override
    public Boolean call(ResponseJson<Object> jsonobject, Integer operatecode) {


        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);

        if ((jsonobject.getCode() == 0)) {
            LogConfig.setLog("Parser is ok");
            return true;
        } else

        if(jsonobject.getCode() == 1104) {
            // Here the code is tested first and operatecode second; a 1104 reply with an
            // operatecode that is neither ADD nor DEL falls out of the block to ERROR_SYSTEM.
            if (operatecode == GCBlackCommand.ADD) {
                throw new GCResultException(ResultCode.ERROR_0022_1104);
            } else if (operatecode == GCBlackCommand.DEL) {
                throw new GCResultException(ResultCode.ERROR_0022A_1104);
            }
        }

        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
