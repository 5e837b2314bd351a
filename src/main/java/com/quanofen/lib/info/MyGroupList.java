/*
 * Stores a list of ActivityGroupEntity as a single JSON row with the user id, an MD5 value and the
 * save time, and reads it back. ListActivityMyGroupEntityToListMyGroupList yields at most one row.
 * One reader decodes the first row of a list and the other decodes a single row, and both return
 * empty lists instead of null when there is nothing to decode.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.ActivityGroupEntity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class MyGroupList {

    private String JsonObjectData;
    private String MD5;
    private long UpdateTime;
    private long UserId;

    public static ArrayList<MyGroupList> ListActivityMyGroupEntityToListMyGroupList(ArrayList<ActivityGroupEntity> info, String MD5, long UserId){
        ArrayList<MyGroupList> lsres = new ArrayList<MyGroupList>();
        // An empty or null group list produces no row, so an emptied list is not written here.
        if (info == null || info.size() == 0)
            return lsres;

        MyGroupList ItemActivityGroupEntity = new MyGroupList();
        JsonHelper jsonHelper = new JsonHelper();
        // The whole list becomes one JSON string. Five groups give one row, not five.
        ItemActivityGroupEntity.setJsonObjectData(jsonHelper.toJson(info));
        ItemActivityGroupEntity.setMD5(MD5);
        ItemActivityGroupEntity.setUpdateTime(System.currentTimeMillis());
        ItemActivityGroupEntity.setUserId(UserId);
        lsres.add(ItemActivityGroupEntity);
        return lsres;
    }

    public static ArrayList<ActivityGroupEntity> ListMyGroupListToListActivityMyGroupEntity(ArrayList<MyGroupList> info){
        // Only the first row is decoded, and any further rows are ignored.
        if (info == null || info.size() == 0)
            return new ArrayList<ActivityGroupEntity>();

        for (MyGroupList ItemActivityGroupEntity : info) {
            JsonHelper jsonHelper = new JsonHelper();
            return jsonHelper.fromJson(ItemActivityGroupEntity.getJsonObjectData(),new TypeReference<ArrayList<ActivityGroupEntity>>(){}.getType());
        }
        return new ArrayList<ActivityGroupEntity>();
    }

    public static ArrayList<ActivityGroupEntity> MyGroupListToListActivityMyGroupEntity(MyGroupList info){
        // Also treats a row with null or empty JSON text as empty, so the decoder is never given
        // empty text.
        if (info == null || info.getJsonObjectData() == null || info.getJsonObjectData().isEmpty())
            return new ArrayList<ActivityGroupEntity>();

        JsonHelper jsonHelper = new JsonHelper();
        return jsonHelper.fromJson(info.getJsonObjectData(),new TypeReference<ArrayList<ActivityGroupEntity>>(){}.getType());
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
