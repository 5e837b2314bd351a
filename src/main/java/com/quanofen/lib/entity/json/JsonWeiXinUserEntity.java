/*
 * Flat holder for user profile fields: two identifiers, nickname, image URL and sex as an int.
 */
package com.quanofen.lib.entity.json;

public class JsonWeiXinUserEntity {
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
    public int sex;
}
