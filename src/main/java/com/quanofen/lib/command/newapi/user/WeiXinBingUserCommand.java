/*
 * Binds a mobile number and password to the current account, confirmed by an SMS code.
 * getHttpObject sends the mobile, an MD5 digest of the mobile followed by the password, and the
 * SMS code. On an OK response, PostMessage copies the mobile and the password as given into the
 * in-memory UserInfo and saves it through OperateLoginUser. Any other code is raised as a
 * GCResultException.
 */
package com.quanofen.lib.command.newapi.user;

import com.quanofen.lib.api.GridyApiTAG;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.newapi.base.NetWorkCommand;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.db.OperateLoginUser;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

import unnamed.TypeToken;

public class WeiXinBingUserCommand extends NetWorkCommand<Object, Boolean> {
    private String mobile;
    /**
     * Kept as entered: it is hashed only for the request, while the local user record receives
     * this value.
     */
    private String pwd;
    private String smsCode;
    public WeiXinBingUserCommand(GridyApiTAG tag,Observer<Boolean> observer,String mobile,String pwd,String smsCode) {
        super(observer, tag);
        this.mobile = mobile;
        this.pwd    = pwd;
        this.smsCode = smsCode;
    }
    @Override
    public void PostMessage(ResultCode code, Object s) {
        if(code == ResultCode.OK)
        {
            UserInfo info = GCCoreManager.getInstance().getUserInfo();
            info.setLoginName(mobile);
            // The stored password is the value passed to the constructor, not the digest sent to
            // the server.
            info.setPassword(pwd);
            new OperateLoginUser().Update(info.getUserId(), toJson(info));
            onNext(true);
        }else
        {
            onError(new GCResultException(code));
        }
    }
    @Override
    public Object getHttpObject() {
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        // The digest covers the two strings joined with no separator. For example, mobile "m" and
        // pwd "p" hash the string "mp", so changing either value changes the digest.
        params.put("pwd", MD5.toMD5(mobile + pwd));
        params.put("smsCode",smsCode);
        return toJson(params);
    }
    @Override
    public Type getJsonType() {
        return new TypeToken<ResponseJson<Object> >(){}.getType();
    }
}
