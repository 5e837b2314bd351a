/*
 * Describes a stored logo record for a user or a group: a string key, a type, serialized display
 * data and an update time. Static helpers build that display data from group, activity and friend
 * entities. Each ToJsonObjectDataString overload builds the same object as its ToUIEMLogoEntity or
 * ToActivityMyFriendEntity counterpart and then serializes it with JsonHelper, so a field change
 * in one helper needs the same change in its pair. On null input the JSON helpers return an empty
 * string, while the object helpers return null.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.annotation.CoontentValuesExpose;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.lib.message.ActivityGroupEntity;
import com.quanofen.lib.message.FriendEntity;
import com.quanofen.lib.message.GroupEntity;

import unnamed.JsonHelper;

/**
 * 环信属性
 */
public class EMLogo {
    /**
     * 对象类型
     */
    @CoontentValuesExpose(value = true)
    public static final int TYPE_USER = 1;
    /**
     * 对象类型
     */
    @CoontentValuesExpose(value = true)
    public static final int TYPE_GROUP = 2;

    private String Str_Key;

    /**
     * Defaults to TYPE_USER, so a record that never calls setType counts as a user.
     */
    private int Type = TYPE_USER;
    
    /**
     * Holds text produced by one of the ToJsonObjectDataString helpers below.
     */
    private String JsonObjectData;

    private long UpdateTime;


    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public String getStr_Key() {
        return Str_Key;
    }


    public int getType() {
        return Type;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }



    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setStr_Key(String str_Key) {
        Str_Key = str_Key;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    /**
     * 获得一个json数据对象
     */
    public static String ToJsonObjectDataString(GroupEntity entity,int type)
    {
        // The empty string is also the result for null input, so callers must read it as "no data"
        // rather than as JSON.
        String JsonObjectData = "";
        if (entity == null)return JsonObjectData;
        UIEMLogoEntity mLogoEntity = new UIEMLogoEntity();
        // The caller's type is copied through unchanged; this class defines TYPE_USER and
        // TYPE_GROUP for it.
        mLogoEntity.setType(type);
        mLogoEntity.setId(entity.getGroupId());
        mLogoEntity.setEmid(entity.getEaseGroupId());
        mLogoEntity.setName(entity.getName());
        mLogoEntity.setLogo(entity.getLogo());
        JsonHelper helper = new JsonHelper();
        JsonObjectData = helper.toJson(mLogoEntity);
        return JsonObjectData;
    }

    /**
     * 获得一个json数据对象
     */
    public static String ToJsonObjectDataString(FriendEntity entity)
    {
        String JsonObjectData = "";
        if (entity == null)return JsonObjectData;
        ActivityMyFriendEntity mLogoEntity = new ActivityMyFriendEntity();
        mLogoEntity.setUserId(entity.getUserId());
        mLogoEntity.setNickname(entity.getNickname());
        mLogoEntity.setLogo(entity.getLogo());
        JsonHelper helper = new JsonHelper();
        JsonObjectData = helper.toJson(mLogoEntity);
        return JsonObjectData;
    }

    /**
     * 获得一个json数据对象
     */
    public static String ToJsonObjectDataString(ActivityGroupEntity entity)
    {
        String JsonObjectData = "";
        if (entity == null)return JsonObjectData;
        // Unlike the GroupEntity overload, this one sets no type, and the activity id fills the id
        // field.
        UIEMLogoEntity mLogoEntity = new UIEMLogoEntity();
        mLogoEntity.setId(entity.getActivityId());
        mLogoEntity.setEmid(entity.getEaseGroupId());
        mLogoEntity.setName(entity.getName());
        mLogoEntity.setLogo(entity.getLogo());
        JsonHelper helper = new JsonHelper();
        JsonObjectData = helper.toJson(mLogoEntity);
        return JsonObjectData;
    }

    /**
     * 获得一个Logo显示数据对象
     */
    public static UIEMLogoEntity ToUIEMLogoEntity(GroupEntity entity,int type)
    {
        // Returns null here, where the matching JSON helper returns an empty string.
        if (entity == null)return null;
        UIEMLogoEntity mLogoEntity = new UIEMLogoEntity();
        mLogoEntity.setType(type);
        mLogoEntity.setId(entity.getGroupId());
        mLogoEntity.setEmid(entity.getEaseGroupId());
        mLogoEntity.setName(entity.getName());
        mLogoEntity.setLogo(entity.getLogo());
        return mLogoEntity;
    }

    /**
     * 获得一个显示数据对象
     */
    public static UIEMLogoEntity ToUIEMLogoEntity(ActivityGroupEntity entity)
    {
        // As in the JSON overload for activities, no type is set and the activity id is used as
        // the id.
        if (entity == null)return null;
        UIEMLogoEntity mLogoEntity = new UIEMLogoEntity();
        mLogoEntity.setId(entity.getActivityId());
        mLogoEntity.setEmid(entity.getEaseGroupId());
        mLogoEntity.setName(entity.getName());
        mLogoEntity.setLogo(entity.getLogo());
        return mLogoEntity;
    }

    /**
     * 获得一个显示数据对象ActivityMyFriendEntity
     */
    public static ActivityMyFriendEntity ToActivityMyFriendEntity(FriendEntity entity)
    {
        if (entity == null)return null;
        ActivityMyFriendEntity mLogoEntity = new ActivityMyFriendEntity();
        mLogoEntity.setUserId(entity.getUserId());
        mLogoEntity.setNickname(entity.getNickname());
        mLogoEntity.setLogo(entity.getLogo());
        return mLogoEntity;
    }
}
