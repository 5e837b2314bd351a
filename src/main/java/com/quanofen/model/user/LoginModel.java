/*
 * Asks the server whether a typed password is the current user's login password. The login name
 * read from GCCoreManager is sent as the mobile field and also salts the password, which is hashed
 * with MD5.toMD5 before it goes into the body. Server code 1103 is mapped to the name of
 * ResultCode.ERROR_0139_1103, and any response that gets through becomes true.
 */
package com.quanofen.model.user;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.lib.net.RestMethodEnum;
import com.quanofen.lib.net.RestRequest;
import com.quanofen.lib.net.RestRequestType;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.CombineApiEntity;

import rx.Observable;

import unnamed.TypeHolder;

/**
 * 登录相关
 */
public class LoginModel extends BaseModel {

    /**
     * 校验当前用户的登录密码; 1103 为密码错误
     */
    public static Observable<Boolean> checkPwd(String pwd) {
        // For login name u1 and password abc the hashed text is u1abc, so the raw password never
        // goes into the body.
        String mobile = GCCoreManager.getInstance().getUserInfo().getLoginName();
        // The map always yields Boolean.TRUE, so a wrong password can reach callers only through
        // the error path, never as false.
        return RestRequest.<Object>Builder().restType(RestRequestType.URL)
                .methodType(RestMethodEnum.POST_DATA)
                .toJsonType(new TypeHolder<ResponseJson<Object>>() {}.getType())
                .resourceUrl(R.string.api_user_checkpwd)
                .error(new Integer[]{1103}, new String[]{ResultCode.ERROR_0139_1103.name()})
                .bodyParam(CombineApiEntity.Entity.build()
                        .add("mobile", mobile)
                        .add("pwd", MD5.toMD5(mobile + pwd))
                        .toJsonString())
                .netWorkParserError()
                .map(json -> Boolean.TRUE);
    }
}
