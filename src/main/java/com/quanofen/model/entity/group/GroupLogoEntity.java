/*
 * Holds one chat participant's avatar and naming data parsed from JSON. Build parses a string
 * through JsonHelper into this type. getShowNickName picks a display name and caches any fallback
 * it computes in friendNickName.
 */
package com.quanofen.model.entity.group;

import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.model.entity.BaseEntity;

import unnamed.JsonHelper;

/** 用于设置聊天界面头像 */
public class GroupLogoEntity extends BaseEntity {
    public long userId;
    public long groupId;
    public String easeGroupId;
    public String nickname;
    public String memberNickname;
    public String logo;
    public byte gender;

    private String friendNickName;

    /**
     * Any exception, including malformed JSON, is swallowed and null is returned, so callers must
     * handle a null result.
     */
    public static GroupLogoEntity Build(String result){
        GroupLogoEntity groupLogoEntity = null;
        try {
            JsonHelper helper = new JsonHelper();
            groupLogoEntity = (GroupLogoEntity) helper.fromJson(result, new TypeToken<GroupLogoEntity>(){}.getType());
        }catch (Exception e){

        }
        return groupLogoEntity ;
    }

    /**
     * The order of preference is memberNickname, then the cached name, then the friend's show name
     * from GCCoreManager, then nickname, then userId as text; for example, user 7 with no friend
     * entry and an empty nickname gives "7". Once cached, later changes to nickname or to the
     * friend entry are not picked up.
     */
    public String getShowNickName(){
        if(!TextUtils.isEmpty(memberNickname)) return memberNickname;

        if(!TextUtils.isEmpty(friendNickName)) return friendNickName;
        ActivityMyFriendEntity friend = GCCoreManager.getInstance().getMyFrendEntity(userId);
        if(friend!=null){
            friendNickName = friend.getShowName();
        }else if(!TextUtils.isEmpty(nickname))
            friendNickName = nickname;

        if(TextUtils.isEmpty(friendNickName))
            friendNickName = userId+"";

        return friendNickName ;
    }

}
