/*
 * Logs in with WeiXin user data. getHttpObject parses the caller's JSON string into a
 * JsonWeiXinUserEntity and sends that entity, re-serialized, as the request body. PostMessage
 * accepts a GCLoginUserResult only for statuses 10 or 50. On success it records the user id in
 * ParaAndroidConfig, passes this command's observer to GCCoreManager.AppOpen, and emits the result
 * without completing the stream. Unlike LoginCommand, it does not save a login time through
 * OperateLoginUser.
 */
package com.quanofen.lib.command.newapi.user;

import android.text.TextUtils;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.newapi.base.NetWorkCommand;
import com.quanofen.lib.entity.ParaAndroidConfig;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.json.JsonWeiXinUserEntity;
import com.quanofen.lib.result.GCLoginUserResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.lang.reflect.Type;

import rx.Observer;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class WeiXinLoginCommand extends NetWorkCommand<GCLoginUserResult, GCLoginUserResult> {
    /**
     * Replaced by the constructor argument, so it can still be null; both null and empty are
     * rejected in getHttpObject.
     */
    private String json = "";

    public WeiXinLoginCommand(GridyApiTAG tag,Observer<GCLoginUserResult> observer,String json) {
        super(observer, tag);
        this.json = json;
    }
    @Override
    public void PostMessage(ResultCode code, GCLoginUserResult result) {
        if(code == ResultCode.OK){
            // Same acceptance rule as LoginCommand: a null result or any other status, such as 0,
            // becomes ERRCODE_LOGIN_STATUS.
            if(result != null && (result.getStatus() == 10 ||result.getStatus() == 50)){
                ParaAndroidConfig.setUserId(result.getUserId());
                // The observer is shared with AppOpen, so the stream is deliberately left
                // uncompleted by onNextNotCompleted.
                GCCoreManager.getInstance().AppOpen(true, observer);
                onNextNotCompleted(result);
            } else onError(new GCResultException(ResultCode.ERRCODE_LOGIN_STATUS));
        } else {
            onError(new GCResultException(code));
        }
    }
    @Override
    public Object getHttpObject() {
        if(TextUtils.isEmpty(json)) throw new GCResultException(ResultCode.ERROR_NETWORK);
        // The body is rebuilt from the parsed entity rather than forwarded as the original string.
        JsonWeiXinUserEntity jsonWeiXinUserEntity = new JsonHelper().fromJson(json,new TypeToken<JsonWeiXinUserEntity>(){}.getType());
        return toJson(jsonWeiXinUserEntity);
    }
    @Override
    public Type getJsonType() {
        return new TypeToken<ResponseJson<GCLoginUserResult>>(){}.getType();
    }
}
