/*
 * Registration form data, turned into a request body by toSaveJson.
 */
package com.quanofen.model.entity.user;

import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.quanofen.model.entity.BaseEntity;

import java.util.Map;

/**
 * 注册对象
 */
public class RegisterEntity extends BaseEntity
{
    public String pwd;
    public String mobile;
    public String nickname;
    public String smsCode;
    public String invitationCode;   //邀请码

    /**
     * mobile, pwd, smsCode and nickname are always put, even when null; invitationCode is added
     * only when non-empty. The HashMap has no fixed key order.
     */
    public String toSaveJson()
    {
        Map<String,String> map = Maps.newHashMap();
        map.put("mobile",mobile);
        map.put("pwd",pwd);
        map.put("smsCode",smsCode);
        map.put("nickname",nickname);
        if(!TextUtils.isEmpty(invitationCode))
            map.put("invitationCode",invitationCode);

        return toJson(map);
    }
}
