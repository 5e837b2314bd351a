/*
 * Checks the reply to either a shop hide or a shop follow request, chosen by the Integer argument,
 * and returns true on code 0. Both requests recognise codes 1104 and 1202 but map them to
 * different constants: ERROR_0062 for hide and ERROR_0120 for follow. A null reply raises
 * ERROR_NETWORK.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.shop.GCShopHideCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import java.util.Map;

import rx.functions.Func2;

public class ParserShopHide implements Func2<ResponseJson<Map<String,Boolean>>,Integer,Boolean> {
    @Override
    public Boolean call(ResponseJson<Map<String,Boolean>> jsonobject,Integer arg)  {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
            return true;
        } else {
            // The argument is looked at only for non-zero codes; a value matching neither constant
            // skips both branches.
            if (arg== GCShopHideCommand.URL_HIDE) {
                if (jsonobject.getCode()  ==  1104) {
                    throw new GCResultException(ResultCode.ERROR_0062_1104);
                }
                if (jsonobject.getCode()  ==  1202) {
                    throw new GCResultException(ResultCode.ERROR_0062_1202);
                }
            }else if(arg== GCShopHideCommand.URL_FOLLOW) {
                if (jsonobject.getCode()  ==  1104) {
                    throw new GCResultException(ResultCode.ERROR_0120_1104);
                }
                if (jsonobject.getCode()  ==  1202) {
                    throw new GCResultException(ResultCode.ERROR_0120_1202);
                }
            }
            // Any code not handled above, including 1104 or 1202 with an unmatched argument, ends
            // as ERROR_SYSTEM.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

    }

}
