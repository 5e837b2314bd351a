/*
 * Caches a user's list of activity groups as one JSON-serialised ArrayList of ActivityGroupEntity,
 * tagged with a signature, the owner user ID and an update time.
 * ListActivityGroupEntityToListAssociatedGroup packs a whole group list into one record inside a
 * list. The other two static methods unpack it, either from a single record or from the first
 * record of such a list. Every path returns a new empty list instead of null when there is nothing
 * to convert.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.ActivityGroupEntity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * 用于存放用户关联团队列表
 */
public class UserGroupList {

    /**
     * 关联对应的MD5
     */
    private String MD5;

    /**
     * JsonObject(ArrayList<ActivityGroupEntity>)
     */
    private String JsonObjectData;

    /**
     * 对应用户ID
     */
    private long UserId;

    /**
     * 更新时间
     */
    private long UpdateTime;

    /**
     * Decodes the stored JSON as an ArrayList of ActivityGroupEntity. A null record, a null
     * payload or an empty payload string each return a new empty list.
     */
    public static ArrayList<ActivityGroupEntity> GroupListToListActivityGroupEntity(UserGroupList data) {
        if(data != null && data.getJsonObjectData() != null && !data.getJsonObjectData().isEmpty()) {
            return (ArrayList<ActivityGroupEntity>)new JsonHelper().fromJson(data.getJsonObjectData(), new TypeReference<ArrayList<ActivityGroupEntity>>() {}.getType());
        }
        return new ArrayList<>();
    }

    /**
     * Unlike the UserGroup converters, an empty input is handled like null and gives an empty
     * result, so no record is built for a user with no groups. Otherwise the entire list becomes
     * one record's payload, e.g. five groups give one record holding all five.
     */
    public static ArrayList<UserGroupList> ListActivityGroupEntityToListAssociatedGroup(ArrayList<ActivityGroupEntity> data, String md5, long userId) {
        if(data == null || data.size() == 0) {
            return new ArrayList<UserGroupList>();
        }
        UserGroupList temp = new UserGroupList();
        temp.setJsonObjectData(new JsonHelper().toJson(data));
        temp.setMD5(md5);
        temp.setUpdateTime(System.currentTimeMillis());
        temp.setUserId(userId);
        ArrayList<UserGroupList> list = new ArrayList<>();
        list.add(temp);
        return list;
    }

    /**
     * Decodes only the first record because the loop returns on its first pass. A null or empty
     * list gives a new empty list.
     */
    public static ArrayList<ActivityGroupEntity> ListAssociatedGroupoListActivityGroupEntity(ArrayList<UserGroupList> data) {
        if(data != null && data.size() != 0) {
            for(UserGroupList temp : data) {
                return (ArrayList<ActivityGroupEntity>)new JsonHelper().fromJson(temp.getJsonObjectData(), new TypeReference<ArrayList<ActivityGroupEntity>>() {}.getType());
            }
        }
        return new ArrayList<>();
    }



    /**
     * 关联对应的MD5
     * @return
     */
    public String getMD5() {
        return MD5;
    }

    /**
     * JsonObject(ArrayList<ActivityGroupEntity>)
     * @return
     */
    public String getJsonObjectData() {
        return JsonObjectData;
    }

    /**
     * 更新时间
     * @return
     */
    public long getUpdateTime() {
        return UpdateTime;
    }

    /**
     * 对应用户ID
     * @return
     */
    public long getUserId() {
        return UserId;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
