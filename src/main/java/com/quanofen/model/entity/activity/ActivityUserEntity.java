/*
 * Holds a member's id, nickname, logo, join data, position and gender, plus strKey, an index key.
 * The static setStrKey fills strKey in place for every item of a list. It runs
 * HanYu.String2AlphaFirst on getNotNullNickName and falls back to "#" when the result is empty.
 */
package com.quanofen.model.entity.activity;

import android.text.TextUtils;

import com.quanofen.lib.common.HanYu;
import com.quanofen.model.entity.BaseEntity;

import java.util.List;

public class ActivityUserEntity extends BaseEntity {
    public long userId;
    public String nickname;
    public String logo;
    public int count; // 参加人次
    public long joinTime;
    public boolean isSignUp;
    public double lat;
    public double lon;
    public int gender;

    public String strKey;

    /**
     * Returns the same list it was given, and null or empty lists come back untouched. One HanYu
     * instance is reused for all items.
     */
    public static List<ActivityUserEntity> setStrKey(List<ActivityUserEntity> list){
        if(list!=null&&list.size()>0){
            HanYu hy=new HanYu();
            for(ActivityUserEntity item:list){
                item.setStrKey(hy.String2AlphaFirst(item.getNotNullNickName()));
                if(TextUtils.isEmpty(item.getStrKey())){
                    item.setStrKey("#");
                }
            }
        }
        return list;
    }
    /**
     * Falls back to the user id as text when nickname is null or empty, so the key source is never
     * empty.
     */
    public String getNotNullNickName(){
        return TextUtils.isEmpty(nickname)?String.valueOf(userId):nickname;
    }

    public String getStrKey() {
        return strKey;
    }

    public void setStrKey(String strKey) {
        this.strKey = strKey;
    }
}
