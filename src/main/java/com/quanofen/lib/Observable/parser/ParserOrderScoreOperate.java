/*
 * Maps the server reply to a rating or explanation request on an order, for the buyer or the
 * seller side, into true or a GCResultException. The Integer argument identifies which of six
 * requests was sent, and each request has its own small table mapping codes to ResultCode
 * constants. The add-score requests also recognise 1607; the others recognise only 1602 and 1600.
 * A null reply is reported as ERROR_NETWORK, and code 0 returns true.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.order.GCOrderScoreOperateCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

public class ParserOrderScoreOperate implements Func2<ResponseJson<Object>,Integer,Boolean> {
    public ParserOrderScoreOperate() {
    }

    /**
     * The url is consulted only after a non-zero code, so every successful reply returns true
     * regardless of which request it came from.
     */
    @Override
    public Boolean call(ResponseJson<Object> jsonobject,Integer url) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        // Invoked on the whole reply before the code is examined; its result is not used here.
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
        } else {
            // Buyer and seller variants map the same numeric codes to different constants. For
            // example, 1607 from the buyer add-score request becomes ERROR_0030A_1607, and from
            // the seller request it becomes ERROR_0030B_1607.
            if (GCOrderScoreOperateCommand.URL_ORDER_ADDBUYER_SCORE.equals(url)) {
                if (jsonobject.getCode() == 1602) {
                    throw new GCResultException(ResultCode.ERROR_0030A_1602);
                }
                if (jsonobject.getCode() == 1600) {
                    throw new GCResultException(ResultCode.ERROR_0030A_1600);
                }
                if (jsonobject.getCode() == 1607) {
                    throw new GCResultException(ResultCode.ERROR_0030A_1607);
                }
            }else if (GCOrderScoreOperateCommand.URL_ORDER_ADDSELLER_SCORE.equals(url)) {
                if (jsonobject.getCode() == 1602) {
                    throw new GCResultException(ResultCode.ERROR_0030B_1602);
                }
                if (jsonobject.getCode() == 1600) {
                    throw new GCResultException(ResultCode.ERROR_0030B_1600);
                }
                if (jsonobject.getCode() == 1607) {
                    throw new GCResultException(ResultCode.ERROR_0030B_1607);
                }
            }else if (GCOrderScoreOperateCommand.URL_ORDER_UPDATEBUYER_SCORE.equals(url)) {
                if (jsonobject.getCode() == 1602) {
                    throw new GCResultException(ResultCode.ERROR_0066A_1602);
                }
                if (jsonobject.getCode() == 1600) {
                    throw new GCResultException(ResultCode.ERROR_0066A_1600);
                }
            }else if (GCOrderScoreOperateCommand.URL_ORDER_UPDATESELLER_SCORE.equals(url)) {
                if (jsonobject.getCode() == 1602) {
                    throw new GCResultException(ResultCode.ERROR_0066B_1602);
                }
                if (jsonobject.getCode() == 1600) {
                    throw new GCResultException(ResultCode.ERROR_0066B_1600);
                }
            }else if (GCOrderScoreOperateCommand.URL_ORDER_ADDBUYER_EXPLAIN.equals(url)) {
                if (jsonobject.getCode() == 1602) {
                    throw new GCResultException(ResultCode.ERROR_0031A_1602);
                }
                if (jsonobject.getCode() == 1600) {
                    throw new GCResultException(ResultCode.ERROR_0031A_1600);
                }
            }else if (GCOrderScoreOperateCommand.URL_ORDER_ADDSELLER_EXPLAIN.equals(url)) {
                if (jsonobject.getCode() == 1602) {
                    throw new GCResultException(ResultCode.ERROR_0031B_1602);
                }
                if (jsonobject.getCode() == 1600) {
                    throw new GCResultException(ResultCode.ERROR_0031B_1600);
                }
            }
            // Catches any non-zero code that the chosen branch does not list, and any url that
            // matches none of the six constants.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        // Only code 0 reaches this line, so the method never yields false.
        return true;
    }
}
