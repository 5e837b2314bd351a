package com.quanofen.model.user;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.MD5;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.CombineApiEntity;

import rx.Observable;

/**
 * 登录相关
 */
public class LoginModel extends BaseModel {

    /**
     * 校验当前用户的登录密码
     */
    public static Observable<Boolean> checkPwd(String pwd) {
        String mobile = GCCoreManager.getInstance().getUserInfo().getLoginName();
        return post(R.string.api_user_checkpwd, CombineApiEntity.Entity.build()
                .add("mobile", mobile)
                .add("pwd", MD5.toMD5(mobile + pwd))
                .toJsonString());
    }
}
