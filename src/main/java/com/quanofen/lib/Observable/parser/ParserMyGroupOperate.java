/*
 * Checks the outcome of a group create, update or dissolve request, returning true for code 0 and
 * throwing otherwise. The Integer argument picks the error table: create knows 1104, update knows
 * 1104 and 1305, and dissolve knows 1104, 1301 and 1308. A code missing from the chosen table, or
 * a type matching none of the three, ends in ERROR_SYSTEM. A null response throws ERROR_NETWORK.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.command.group.GCMyCreateGroupOperateCommand;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func2;

/**
 * 我的团Operate系列接口 解析器
 *
 */
public class ParserMyGroupOperate implements Func2<ResponseJson<Object>, Integer, Boolean> {

    @Override
    public Boolean call(ResponseJson<Object> jsonobject, Integer type) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);

        // Success is decided by the code alone, before the operation type is looked at.
        if (jsonobject.getCode() == 0) {
            LogConfig.setLog("Parser is ok");
            return true;
        } else if (type == GCMyCreateGroupOperateCommand.URL_CREATE) {

            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0038_1104);

            }

        } else if (type == GCMyCreateGroupOperateCommand.URL_UPDATE) {
            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0034_1104);
            } else if(jsonobject.getCode() == 1305){
                throw new GCResultException(ResultCode.ERROR_0034_1305);
            }
        } else if (type == GCMyCreateGroupOperateCommand.URL_DISSOLVE) {

            if (jsonobject.getCode() == 1104) {
                throw new GCResultException(ResultCode.ERROR_0033_1104);

            }else if (jsonobject.getCode() == 1301) {
                throw new GCResultException(ResultCode.ERROR_0033_1301);

            }else if (jsonobject.getCode() == 1308) {
                throw new GCResultException(ResultCode.ERROR_0033_1308);

            }

        }

        // Every unmatched path lands here, e.g. URL_CREATE with code 1305 throws ERROR_SYSTEM,
        // since 1305 is mapped only for update.
        throw new GCResultException(ResultCode.ERROR_SYSTEM);
    }
}
