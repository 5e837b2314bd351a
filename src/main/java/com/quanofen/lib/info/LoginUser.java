/*
 * Converts a server login response into a cached row and back. JsonEntityMyUserInfoToListLoginUser
 * copies the user and shop fields into a UserInfo, serializes it to JSON, and wraps it with the
 * user id, the caller's MD5 value and a timestamp. The two readers turn that JSON back into a
 * UserInfo. The produced list holds at most one element, and the list reader looks only at its
 * first entry.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.JsonEntityMyUserInfo;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.lib.entity.UserSetting;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * Holds a whole UserInfo as JSON text. Only the user id, MD5 value and update time sit in fields
 * of their own.
 */
public class LoginUser {

    private long UserId;
    private String JsonObjectData;
    private String MD5;
    private long UpdateTime;

    /**
     * Builds the locally cached login user entry from the server user info.
     * @param login
     * @param newMD5
     * @param UserId
     * @return
     */
    public static ArrayList<LoginUser> JsonEntityMyUserInfoToListLoginUser(JsonEntityMyUserInfo login,String newMD5,long UserId){

        // Null input, or a response without a user, yields an empty list rather than null.
        ArrayList<LoginUser> lsres = new ArrayList<LoginUser>();
        if (login == null || login.getUser() == null)
            return lsres;

        UserInfo user = new UserInfo();
        user.weiXinOpenid = login.getUser().wechatOpenid;
        user.weiXinNickname = login.getUser().wechatNickname;
        user.setOpenLog(login.getUser().getOpenLog());
        user.belongShopId = login.getUser().belongShopId;
        user.employeeType = login.getUser().employeeType;
        user.isPaymentPassword = login.getUser().isPaymentPassword;
        // The id comes from the parameter, not from the response, so the row's UserId and the id
        // inside its JSON are the same value.
        user.setUserId(UserId);
        user.setLevel(login.getUser().getUserLevel());
        user.setSex(login.getUser().getGender());
        user.setBinding(login.getUser().getBinding());
        user.setIcon(login.getUser().getLogo());
        user.setBirthday(login.getUser().getBirthday());
        user.setLoginName(login.getUser().getMobile());
        JsonHelper jsonHelper = new JsonHelper();
        // The setting arrives as a JSON string inside the response and is parsed into a
        // UserSetting here, so the stored UserInfo holds it as a parsed object.
        user.setUserSetting(jsonHelper.fromJson(login.getUser().getSetting(), new TypeReference<UserSetting>(){}.getType()));
        user.setStatus(login.getUser().getStatus());
        user.setIsShop(login.getUser().isShop());
        user.setNickName(login.getUser().getNickname());
        user.setShop(login.getShop());
        // The shop comes from the top level of the response rather than from its user part.
        user.setCsId(login.getUser().getCsId());


        LoginUser ItemLoginUser = new LoginUser();
        ItemLoginUser.setJsonObjectData(jsonHelper.toJson(user));
        ItemLoginUser.setUserId(UserId);
        ItemLoginUser.setMD5(newMD5);
        // Update time is the device clock in milliseconds at conversion time.
        ItemLoginUser.setUpdateTime(System.currentTimeMillis());
        lsres.add(ItemLoginUser);
        return lsres;
    }

    /**
     * Decodes only the first entry. A null or empty list gives null.
     */
    public static UserInfo ListLoginUserToUserInfo(ArrayList<LoginUser> loginList){
        if (loginList == null || loginList.size() == 0)
            return null;
        for (LoginUser info : loginList) {
            JsonHelper jsonHelper = new JsonHelper();
            return jsonHelper.fromJson(info.getJsonObjectData(),new TypeReference<UserInfo>(){}.getType());
        }
        return null;
    }

    /**
     * Decodes a single row. Null input gives null.
     */
    public static UserInfo LoginUserToUserInfo(LoginUser info){
        if (info == null)
            return null;
        JsonHelper jsonHelper = new JsonHelper();
        return jsonHelper.fromJson(info.getJsonObjectData(),new TypeReference<UserInfo>(){}.getType());
    }

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public String getMD5() {
        return MD5;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public long getUserId() {
        return UserId;
    }

    /**
     * Set 函数
     */

    public void setJsonObjectData(String JsonObjectData) {
        this.JsonObjectData = JsonObjectData;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setUserId(long UserId) {
        this.UserId = UserId;
    }


}
