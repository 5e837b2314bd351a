/*
 * Binds a WeiXin account to the logged-in user. getHttpObject parses the caller's JSON into
 * openid, nickname and unionid and sends them as the request body. PostMessage then writes the
 * openid and nickname into the in-memory UserInfo from GCCoreManager and saves it through
 * OperateLoginUser. The two values reach PostMessage only through fields filled in getHttpObject,
 * so the body must be built before the result is posted. Otherwise the saved values are the
 * empty-string defaults.
 */
package com.quanofen.lib.command.newapi.user;

import android.text.TextUtils;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.newapi.base.NetWorkCommand;
import com.quanofen.lib.db.OperateLoginUser;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.entity.json.JsonWeiXinUserEntity;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class BindWeiXinCommand extends NetWorkCommand<Object, Boolean> {

    /**
     * Raw WeiXin user JSON from the caller; null or empty makes getHttpObject throw before any
     * body is built.
     */
    private String json;
    /**
     * Filled by getHttpObject and read by PostMessage; stays empty if the body was never built.
     */
    private String weiXinOpenid  = "";
    private String weiXinNickname = "";
    public BindWeiXinCommand(GridyApiTAG tag,Observer<Boolean> observer,String json) {
        super(observer, tag);
        this.json = json;
    }

    @Override
    public void PostMessage(ResultCode code, Object s) {
        if(code == ResultCode.OK)
        {
            UserInfo info = GCCoreManager.getInstance().getUserInfo();
            info.weiXinOpenid = weiXinOpenid;
            info.weiXinNickname = weiXinNickname;
            // The whole updated UserInfo is serialized and saved under its own user id, so the
            // stored record matches the in-memory one.
            new OperateLoginUser().Update(info.getUserId(), toJson(info));
            onNext(true);
        }else
        {
            // Any non-OK code is passed through unchanged inside a GCResultException.
            onError(new GCResultException(code));
        }
    }

    @Override
    public Object getHttpObject() {
        // Missing input is reported as ERROR_NETWORK, not as a parse error, so callers see it like
        // a failed request.
        if(TextUtils.isEmpty(json))throw new GCResultException(ResultCode.ERROR_NETWORK);
        JsonWeiXinUserEntity enity = new JsonHelper().fromJson(json,new TypeToken<JsonWeiXinUserEntity>(){}.getType());

        Map<String,Object> params = new HashMap<String, Object>();
        params.put("openid", enity.openid);
        params.put("nickname", enity.nickname);
        params.put("unionid", enity.unionid);
        // Remembered here because only these two values are copied into UserInfo on success;
        // unionid is sent but not kept.
        weiXinNickname = enity.nickname;
        weiXinOpenid   = enity.openid;
        return toJson(params);
    }

    @Override
    public Type getJsonType() {
        return new TypeToken<ResponseJson<Object> >(){}.getType();
    }
}
