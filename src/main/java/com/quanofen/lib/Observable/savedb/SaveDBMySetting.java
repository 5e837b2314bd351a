/*
 * Parses the JSON string passed as isOn into a UserSetting and attaches it to userInfo. It then
 * stores the whole re-serialized user info through OperateLoginUser.Update, keyed by the isOffAll
 * value. Nothing is written when userInfo is null, and the method always returns true.
 */
package com.quanofen.lib.Observable.savedb;

import com.quanofen.lib.db.OperateLoginUser;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.entity.UserSetting;

import rx.functions.Func3;

import unnamed.JsonHelper;
import unnamed.TypeToken;

public class SaveDBMySetting implements Func3<String, Long, UserInfo, Boolean>
{
    @Override
    public Boolean call(String isOn, Long isOffAll, UserInfo userInfo)
    {
        if (userInfo!=null)
        {
            OperateLoginUser userInfo1=new OperateLoginUser();
            JsonHelper mapper=new JsonHelper();
            // isOn must hold UserSetting JSON; the whole userInfo, not just the setting, is
            // serialized below.
            UserSetting userSetting=(UserSetting) mapper.fromJson(isOn,new TypeToken<UserSetting>(){}.getType());
            userInfo.setUserSetting(userSetting);
            String json=mapper.toJson(userInfo);
            userInfo1.Update(isOffAll, json);
        }
        return true;
    }
}
