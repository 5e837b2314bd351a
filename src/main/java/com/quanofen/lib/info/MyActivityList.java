/*
 * Stores a whole list of UIActivityEntity as one JSON row, tagged with the user id, an MD5 value
 * and the save time, and reads such rows back. ListUIMyActivityEntityToListMyActivityList produces
 * at most one row. One reader decodes the first row of a list and the other decodes a single row.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.UIActivityEntity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class MyActivityList {

    private String JsonObjectData;

    private String MD5;

    private long UpdateTime;

    private long UserId;

    /**
     * Only the first row is decoded. Null or empty input gives a new empty list.
     */
    public static ArrayList<UIActivityEntity> ListMyActivityListToListUIMyActivityEntity(ArrayList<MyActivityList> info){
        if (info == null || info.size() == 0)
            return new ArrayList<UIActivityEntity>();

        for (MyActivityList ItemMyActivityList : info) {
            JsonHelper jsonHelper = new JsonHelper();
            return jsonHelper.fromJson(ItemMyActivityList.getJsonObjectData(),new TypeReference<ArrayList<UIActivityEntity>>(){}.getType());
        }
        return new ArrayList<UIActivityEntity>();
    }

    public static ArrayList<UIActivityEntity> MyActivityListToListUIMyActivityEntity(MyActivityList info){
        // Unlike the list reader, this one also returns an empty list for a row whose JSON text is
        // null or empty, so the decoder never receives empty text.
        if (info == null || info.getJsonObjectData() == null || info.getJsonObjectData().isEmpty())
            return new ArrayList<UIActivityEntity>();

        JsonHelper jsonHelper = new JsonHelper();
        return jsonHelper.fromJson(info.getJsonObjectData(),new TypeReference<ArrayList<UIActivityEntity>>(){}.getType());

    }

    public static ArrayList<MyActivityList> ListUIMyActivityEntityToListMyActivityList(ArrayList<UIActivityEntity> info, String MD5, long UserId){
        ArrayList<MyActivityList> lsres = new ArrayList<MyActivityList>();
        // An empty or null activity list produces no row at all, so an emptied list is never
        // written through this method.
        if (info == null || info.size() == 0)
            return lsres;

        MyActivityList ItemMyActivityList = new MyActivityList();
        JsonHelper jsonHelper = new JsonHelper();
        // The entire list goes into one JSON string. Three activities become one row, not three.
        ItemMyActivityList.setJsonObjectData(jsonHelper.toJson(info));
        ItemMyActivityList.setMD5(MD5);
        ItemMyActivityList.setUpdateTime(System.currentTimeMillis());
        ItemMyActivityList.setUserId(UserId);
        lsres.add(ItemMyActivityList);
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
