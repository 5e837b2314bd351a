/*
 * Packs a list of UIMyReplyEntity into one JSON-backed row tagged with a user id, an MD5 string
 * and a timestamp, and unpacks such rows back into the list. The packing method returns a list
 * holding zero or one row. The unpacking method reads only the first row. A round trip therefore
 * turns N entities into one row and back into N entities. Null or empty input on either side gives
 * an empty list rather than null.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.UIMyReplyEntity;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.JsonHelper;
import unnamed.TypeReference;

public class MyReplys {
    private String JsonObjectData;
    private String MD5;
    private long UpdateTime;
    private long UserId;

    /**
     * The whole list becomes one JSON string in a single row. UpdateTime is the wall-clock millis
     * at packing time. MD5 is stored as given and is not computed here.
     */
    public static ArrayList<MyReplys> ListActivityMyReplyEntityToListMyReplys(ArrayList<UIMyReplyEntity> list, long param, String MD5) {
        ArrayList<MyReplys> arrayList;
        if(list == null || list.size() == 0) {
            arrayList = new ArrayList<MyReplys>();
        }else {
            arrayList = new ArrayList<MyReplys>();
            JsonHelper json = new JsonHelper();
            MyReplys myReplys = new MyReplys();
            myReplys.setMD5(MD5);
            myReplys.setJsonObjectData(json.toJson(list));
            myReplys.setUpdateTime(System.currentTimeMillis());
            myReplys.setUserId(param);
            arrayList.add(myReplys);
        }
        return arrayList;
    }

    /**
     * Any rows after the first are ignored. For example, two rows give back only the entities
     * serialized in the first.
     */
    public static ArrayList<UIMyReplyEntity> ListMyReplysToListActivityMyReplyEntity(ArrayList<MyReplys> list) {
        ArrayList<UIMyReplyEntity> uiMyReplyEntities;
        if(list == null || list.size() == 0) {
            uiMyReplyEntities = new ArrayList<UIMyReplyEntity>();
        }else {
            Iterator<MyReplys> iterator = list.iterator();
            if(iterator.hasNext()) {
                MyReplys next = iterator.next();
                JsonHelper helper = new JsonHelper();
                // The empty anonymous subclass keeps the generic argument
                // ArrayList<UIMyReplyEntity> past erasure, so getType() can pass it to fromJson.
                uiMyReplyEntities = helper.fromJson(next.getJsonObjectData(),new TypeReference<ArrayList<UIMyReplyEntity>>(){

                }.getType());
            }else {
                uiMyReplyEntities = new ArrayList<UIMyReplyEntity>();
            }
        }
        return uiMyReplyEntities;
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
