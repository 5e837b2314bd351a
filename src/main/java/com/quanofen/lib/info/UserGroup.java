/*
 * Caches one group's data, serialised from a JsonEntityGroup, under either an EM group ID or a
 * numeric group ID, together with a signature and an update time. The two JsonEntityGroupTo…
 * converters each wrap a group in a list holding one record, or return an empty list.
 * ListGroupToJsonEntityGroup reverses this by decoding only the first record of such a list.
 * Records store just one of the two keys; the other stays at its default.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.JsonEntityGroup;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * 用于存放EMGroupId关联的团队信息
 */
public class UserGroup {
    /**
     * 团队EMGroupId
     */
    private String EMGroupId;

    /**
     * 团队GroupId
     */
    private long GroupId;

    /**
     * JsonObject(JsonEntityGroup)
     */
    private String JsonObjectData;

    /**
     * 数据的MD5标记
     */
    private String MD5;

    /**
     * 更新时间
     */
    private long UpdateTime;

    /**
     * Null data gives an empty list. Otherwise the result holds one record keyed by emGroupId,
     * with GroupId left at 0, the group serialised as JSON, the given md5 and the current time.
     */
    public static ArrayList<UserGroup> JsonEntityGroupToListGroupByEMId(JsonEntityGroup data, String emGroupId, String md5) {
        if(data == null) {
            return new ArrayList<>();
        }
        UserGroup userGroup = new UserGroup();
        userGroup.setEMGroupId(emGroupId);
        userGroup.setJsonObjectData(new JsonHelper().toJson(data));
        userGroup.setMD5(md5);
        userGroup.setUpdateTime(System.currentTimeMillis());
        ArrayList<UserGroup> list = new ArrayList<>();
        list.add(userGroup);
        return list;
    }

    /**
     * Mirrors the EM-ID variant but sets GroupId and leaves EMGroupId null. The result is always
     * either empty or one element long.
     */
    public static ArrayList<UserGroup> JsonEntityGroupToListGroupByGroupId(JsonEntityGroup data, long groupId, String md5) {
        if(data == null) {
            return new ArrayList<>();
        }
        UserGroup userGroup = new UserGroup();
        userGroup.setGroupId(groupId);
        userGroup.setJsonObjectData(new JsonHelper().toJson(data));
        userGroup.setMD5(md5);
        userGroup.setUpdateTime(System.currentTimeMillis());
        ArrayList<UserGroup> list = new ArrayList<>();
        list.add(userGroup);
        return list;
    }

    /**
     * Only the first record is decoded because the loop returns on its first pass; with three
     * records, the last two are ignored. Null or empty input yields a new, empty JsonEntityGroup
     * rather than null.
     */
    public static JsonEntityGroup ListGroupToJsonEntityGroup(ArrayList<UserGroup> data) {
        if(data != null && data.size() != 0) {
            for(UserGroup temp : data) {
                return (JsonEntityGroup) new JsonHelper().fromJson(temp.getJsonObjectData(), new TypeReference<JsonEntityGroup>(){}.getType());
            }
        }
        return new JsonEntityGroup();
    }


    public String getEMGroupId() {
        return EMGroupId;
    }

    public long getGroupId() {
        return GroupId;
    }

    /**
     * JsonObject(JsonEntityGroup)
     * @return
     */
    public String getJsonObjectData() {
        return JsonObjectData;
    }

    /**
     * 数据的MD5标记
     * @return
     */
    public String getMD5() {
        return MD5;
    }

    /**
     * 更新时间
     * @return
     */
    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setEMGroupId(String EMGroupId) {
        this.EMGroupId = EMGroupId;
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
}
