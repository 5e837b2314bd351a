/*
 * Packs the user's blacklist entries into one JSON row with the user id, an MD5 value and the save
 * time. It also unpacks the first such row back into a list of UIUserBlacklistEntity.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.UIUserBlacklistEntity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class MyBlacklist {


    private String JsonObjectData;
    private String MD5;
    private long UpdateTime;
    private long UserId;

    /**
     * Only the first row is decoded. Null or empty input gives a new empty list instead of null.
     */
    public static ArrayList<UIUserBlacklistEntity> ListMyBlacklistToUIUserBlacklistEntity(ArrayList<MyBlacklist> info){
        if (info == null || info.size() == 0)
            return new ArrayList<UIUserBlacklistEntity>();

        for (MyBlacklist ItemMyBlacklist : info) {
            JsonHelper jsonHelper = new JsonHelper();
            return jsonHelper.fromJson(ItemMyBlacklist.getJsonObjectData(),new TypeReference<ArrayList<UIUserBlacklistEntity>>(){}.getType());
        }
        return new ArrayList<UIUserBlacklistEntity>();
    }

    public static ArrayList<MyBlacklist> ListUIUserBlacklistEntityToListMyBlacklist(ArrayList<UIUserBlacklistEntity> info, String MD5, long UserId){
        ArrayList<MyBlacklist> lsres = new ArrayList<MyBlacklist>();
        // Empty input produces no row, so a blacklist that has become empty is never written
        // through this method.
        if (info == null || info.size() == 0)
            return lsres;

        MyBlacklist ItemMyBlacklist = new MyBlacklist();
        ItemMyBlacklist.setUserId(UserId);
        JsonHelper jsonHelper = new JsonHelper();
        // All entries go into one JSON string, so the returned list holds exactly one row.
        ItemMyBlacklist.setJsonObjectData(jsonHelper.toJson(info));
        ItemMyBlacklist.setMD5(MD5);
        ItemMyBlacklist.setUpdateTime(System.currentTimeMillis());
        lsres.add(ItemMyBlacklist);
        return lsres;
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
