/*
 * Logs in with a Login entity serialized as the request body and accepts the parsed
 * GCLoginUserResult as a success only for certain statuses. On success it stores the user id in
 * ParaAndroidConfig and saves the current time through OperateLoginUser. It then hands its own
 * observer to GCCoreManager.AppOpen and emits the result without completing the stream.
 */
package com.quanofen.lib.command.newapi.user;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.newapi.base.NetWorkCommand;
import com.quanofen.lib.db.OperateLoginUser;
import com.quanofen.lib.entity.Login;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.lang.reflect.Type;

import rx.Observer;

import unnamed.TypeToken;

public class LoginCommand extends NetWorkCommand<GCLoginUserResult, GCLoginUserResult> {
    private Login login;
    public LoginCommand(GridyApiTAG tag,Observer<GCLoginUserResult> observer, Login login) {
        super(observer, tag);
        this.login = login;
    }
    @Override
    public void PostMessage(ResultCode code, GCLoginUserResult result) {
        if(code == ResultCode.OK){
            // A null result, or any status other than 10 or 50, is turned into
            // ERRCODE_LOGIN_STATUS even though the call returned OK. For example, status 20 fails
            // here.
            if(result != null && (result.getStatus() == 10 || result.getStatus() == 50)){
                ParaAndroidConfig.setUserId(result.getUserId());
                new OperateLoginUser().UpdateStatic(System.currentTimeMillis());
                // AppOpen receives this command's observer, which is why the result below is
                // emitted without completing the stream.
                GCCoreManager.getInstance().AppOpen(true, observer);
                onNextNotCompleted(result);
            } else onError(new GCResultException(ResultCode.ERRCODE_LOGIN_STATUS));
        } else {
            onError(new GCResultException(code));
        }
    }
    @Override
    public Object getHttpObject() {
        if(login == null){
            // A null Login is reported as ERROR_NETWORK before anything is serialized.
            throw  new GCResultException(ResultCode.ERROR_NETWORK);
        }
        return toJson(login);
    }
    @Override
    public Type getJsonType() {
        return new TypeToken<ResponseJson<GCLoginUserResult>>(){}.getType();
    }
}
