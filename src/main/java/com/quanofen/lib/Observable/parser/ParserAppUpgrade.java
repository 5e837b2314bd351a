/*
 * Unwraps an app upgrade reply into its AppUpgradeEntity: a null reply throws ERROR_NETWORK, code
 * 0 returns the payload, and any other code throws ERROR_SYSTEM.
 */
package com.quanofen.lib.Observable.parser;

import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.AppUpgradeEntity;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.lib.result.ResultError;

import rx.functions.Func1;

public class ParserAppUpgrade implements Func1<ResponseJson<AppUpgradeEntity>, AppUpgradeEntity> {
    @Override
    public AppUpgradeEntity call(ResponseJson<AppUpgradeEntity> jsonobject) {
        if (jsonobject == null) {
            LogConfig.setLog(" jsonobject is null ");
            throw new GCResultException(ResultCode.ERROR_NETWORK);
        }

        ResultError.getErrorCode(jsonobject);

        AppUpgradeEntity entity = null;
        if ((jsonobject.getCode() == 0)) {

            LogConfig.setLog("Parser is ok");
            // The payload is returned as it is with no null check, so a success reply without data
            // yields null rather than an error.
            entity = jsonobject.getData();
        } else {
            throw new GCResultException(ResultCode.ERROR_SYSTEM);
        }

        return entity;
    }
}
