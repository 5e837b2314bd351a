/*
 * Checks the outcome of a reply add, delete or update request, returning true for code 0 and
 * throwing otherwise. The operateType argument picks the error table: add knows 1104, delete knows
 * 1104 and 2000, and update knows 1104 and 2000, each mapped to its own ResultCode. Unlisted codes
 * and unmatched types are logged and become ERROR_SYSTEM. A null response throws ERROR_NETWORK.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.user.GCGetMyReplysOperateCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

/**
 * 我的回复Operate系列接口 解析器
 *
 */
public class ParserMyReplysOperate implements Func2<ResponseJson<Object>, Integer, Boolean> {


    @Override
    public Boolean call(ResponseJson<Object> jsonobject, Integer operateType) {

        if (jsonobject == null) {
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);

        // Code 0 wins before operateType is compared, so success needs no matching operation.
        if (jsonobject.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
            return true;
        } else if (operateType == GCGetMyReplysOperateCommand.URL_ADD) {

            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0110_1104);

            }

        } else if (operateType == GCGetMyReplysOperateCommand.URL_DEL) {
            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0111_1104);
            } else if(jsonobject.getCode() == 2000){
                throw new GCResultException(ResultCode.ERROR_0111_2000);
            }
        } else if (operateType == GCGetMyReplysOperateCommand.URL_UPDATE) {

            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0112_1104);

            }else if (jsonobject.getCode() == 2000) {
                throw new GCResultException(ResultCode.ERROR_0112_2000);

            }

        }

        // Reached when no branch threw, e.g. URL_ADD with code 2000, since 2000 is mapped only for
        // delete and update.
        LogConfig.setLog(" code is not exists ");
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
