/*
 * Turns the server reply to an order action (confirm, update, cancel or delete) into true or a
 * GCResultException. The Integer argument names the request that produced the reply and picks
 * which table of error codes applies, so the same server code yields a different ResultCode for
 * each request. A null reply becomes ERROR_NETWORK, code 0 yields true, and every other code ends
 * in an exception.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.order.GCOrderOperateCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

/**
 * 订单操作
 */
public class ParserOrderOperate implements Func2<ResponseJson<Object>,Integer,Boolean> {
    public ParserOrderOperate() {
    }

    /**
     * The url is looked at only when the reply's code is non-zero, so a successful reply returns
     * true whatever the url.
     */
    @Override
    public Boolean call(ResponseJson<Object> jsonobject,Integer url) {
        // A missing reply is treated as a network failure rather than a server error.
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }
        // Called with the whole reply before any code check; its return value is discarded.
        ResultError.getErrorCode(jsonobject);
        if (jsonobject.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
        } else {

            // Each branch throws only for its listed codes. For example, code 1603 under cancel
            // gives ERROR_0027_1603, but the same 1603 under confirm matches nothing and drops to
            // ERROR_SYSTEM below.
            if (GCOrderOperateCommand.URL_ORDER_COMFIRM.equals(url)) {
                if (jsonobject.getCode() == 1602) {
                    throw new GCResultException(ResultCode.ERROR_0025_1602);
                }
                if (jsonobject.getCode() == 1600) {
                    throw new GCResultException(ResultCode.ERROR_0025_1600);
                }
                if (jsonobject.getCode() == 1601) {
                    throw new GCResultException(ResultCode.ERROR_0025_1601);
                }
                if (jsonobject.getCode() == 1608) {
                    throw new GCResultException(ResultCode.ERROR_0025_1608);
                }
                if (jsonobject.getCode() == 1701) {
                    throw new GCResultException(ResultCode.ERROR_0025_1701);
                }
            }else if (GCOrderOperateCommand.URL_ORDER_UPDATE.equals(url)) {
                if (jsonobject.getCode() == 1602) {
                    throw new GCResultException(ResultCode.ERROR_0026_1602);
                }
                if (jsonobject.getCode() == 1600) {
                    throw new GCResultException(ResultCode.ERROR_0026_1600);
                }
                if (jsonobject.getCode() == 1601) {
                    throw new GCResultException(ResultCode.ERROR_0026_1601);
                }
                if (jsonobject.getCode() == 1400) {
                    throw new GCResultException(ResultCode.ERROR_0026_1400);
                }
            }else if (GCOrderOperateCommand.URL_ORDER_CANCEL.equals(url)) {
                if (jsonobject.getCode() == 1602) {
                    throw new GCResultException(ResultCode.ERROR_0027_1602);
                }
                if (jsonobject.getCode() == 1600) {
                    throw new GCResultException(ResultCode.ERROR_0027_1600);
                }
                if (jsonobject.getCode() == 1603) {
                    throw new GCResultException(ResultCode.ERROR_0027_1603);
                }
            }else if (GCOrderOperateCommand.URL_ORDER_DEL.equals(url)) {
                if (jsonobject.getCode() == 1602) {
                    throw new GCResultException(ResultCode.ERROR_0115_1602);
                }
                if (jsonobject.getCode() == 1600) {
                    throw new GCResultException(ResultCode.ERROR_0115_1600);
                }
                if (jsonobject.getCode() == 1601) {
                    throw new GCResultException(ResultCode.ERROR_0115_1601);
                }
            }

            // Reached for any non-zero code not listed for the given url, and for a url that
            // matches none of the four constants.
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }
        // Only code 0 gets here, so false is never returned.
        return true;
    }
}
