/*
 * Caches a member list as a single JSON record, together with a group or activity id, an owner
 * user id, a timestamp and an MD5 string. The first helper packs a whole UIGroupUserEntity list
 * into one GroupUserList and wraps it in a one-element list. The second helper reads such records
 * back, parsing only the first one. The two are meant as a round trip over that JSON.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.UIGroupUserEntity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeHolder;

/**
 * 组成员列表
 */
public class GroupUserList {
    /**
     * 组id
     */
    private long GroupId;

    /**
     * json数据
     */
    private String JsonObjectData;

    /**
     * 添加日期
     */
    private long UpdateTime;

    /**
     * 用户id
     */
    private long UserId;

    /**
     * MD5验证信息
     */
    private String MD5;

    public static ArrayList<GroupUserList> ListActivityGroupUserEntityToListGroupUserList(ArrayList<UIGroupUserEntity> data,long activityId,long useId,String md5)
    {
        // Null or empty input produces no record at all, so an empty member list is never cached.
        if ((data == null)||(data.size() == 0))return new ArrayList<>();
        GroupUserList entity = new GroupUserList();
        // The activity id is stored in GroupId.
        entity.setGroupId(activityId);
        JsonHelper mHelper = new JsonHelper();
        // The entire member list becomes one JSON string in a single record.
        entity.setJsonObjectData(mHelper.toJson(data));
        // The md5 argument is stored as given; it is not computed from the JSON here.
        entity.setMD5(md5);
        // The update time is the current time in milliseconds.
        entity.setUpdateTime(System.currentTimeMillis());
        entity.setUserId(useId);
        ArrayList<GroupUserList> result = new ArrayList<>();
        result.add(entity);
        return result;
    }

    public static ArrayList<UIGroupUserEntity> ListGroupUserListToListActivityGroupUserEntity(ArrayList<GroupUserList> data)
    {
        // A null or empty input gives a new empty list.
        if ((data == null)||(data.size() == 0))return new ArrayList<>();
        ArrayList<UIGroupUserEntity> result = null;
        // only the first entry holds the serialized member list
        for (GroupUserList entity : data)
        {
            JsonHelper mHelper = new JsonHelper();
            // For a non-empty input the loop runs once, so the result is whatever parsing the
            // first record's JSON returns.
            result = mHelper.fromJson(entity.getJsonObjectData(), new TypeHolder<ArrayList<UIGroupUserEntity>>() {
            }.getType());
            break;
        }
        return result;
    }

    /**
     * 获取组id
     */
    public long getGroupId() {
        return GroupId;
    }

    /**
     * 获取json对象
     */
    public String getJsonObjectData() {
        return JsonObjectData;
    }

    /**
     * 验证信息
     */
    public String getMD5() {
        return MD5;
    }

    /**
     * 更新日期
     */
    public long getUpdateTime() {
        return UpdateTime;
    }

    /**
     * 用户id
     */
    public long getUserId() {
        return UserId;
    }

    public void setGroupId(long groupId) {
        GroupId = groupId;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
