/*
 * Caches one group response as a JSON row. JsonEntityGetCreateMyGroupListToListMyGroup serializes
 * the whole response along with the given group id, user id, MD5 value and the current time.
 * ListMyGroupToJsonEntityMyGroup decodes the first cached row back into the response type.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.JsonEntityMyGroup;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class MyGroup {

    /**
     * Kept beside the JSON so a row can be matched to its group without decoding it.
     */
    private long GroupId;
    private String JsonObjectData;
    private String MD5;
    private long UpdateTime;
    private long UserId;

    public static ArrayList<MyGroup> JsonEntityGetCreateMyGroupListToListMyGroup(JsonEntityMyGroup info,
                                                                                 long GroupId,long UserId, String MD5){
        ArrayList<MyGroup> lsres = new ArrayList<MyGroup>();
        // A response without a group is not cached, and an empty list is returned instead of null.
        if (info == null || info.getGroup() == null)
            return lsres;

        MyGroup ItemMyGroup = new MyGroup();
        ItemMyGroup.setGroupId(GroupId);
        JsonHelper jsonHelper = new JsonHelper();
        // The whole response is serialized, not only getGroup(), so decoding yields a
        // JsonEntityMyGroup again.
        ItemMyGroup.setJsonObjectData(jsonHelper.toJson(info));
        ItemMyGroup.setMD5(MD5);
        ItemMyGroup.setUpdateTime(System.currentTimeMillis());
        ItemMyGroup.setUserId(UserId);
        lsres.add(ItemMyGroup);
        return lsres;
    }

    public static JsonEntityMyGroup ListMyGroupToJsonEntityMyGroup(ArrayList<MyGroup> info){
        // No rows give a new empty JsonEntityMyGroup rather than null. Otherwise only the first
        // row is decoded.
        if (info == null || info.size() == 0)
            return new JsonEntityMyGroup();
        for (MyGroup ItemMyGroup : info) {
            JsonHelper jsonHelper = new JsonHelper();
            return (JsonEntityMyGroup) jsonHelper.fromJson(ItemMyGroup.getJsonObjectData(),new TypeReference<JsonEntityMyGroup>(){}.getType());
        }
        return new JsonEntityMyGroup();
    }

    public long getGroupId() {
        return GroupId;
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

    public void setGroupId(long GroupId) {
        this.GroupId = GroupId;
    }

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
