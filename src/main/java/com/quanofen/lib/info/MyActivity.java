/*
 * Caches one activity response as a JSON row. JsonEntityMyActivityToListMyActivity serializes the
 * whole response together with the given activity id, user id, MD5 value and the current time.
 * ListMyActivityToJsonEntityMyActivity turns the first cached row back into the response object.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.JsonEntityMyActivity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * Each row keeps the activity and user ids beside the JSON, so they can be read without decoding
 * it.
 */
public class MyActivity {

    private long ActivityId;
    private String JsonObjectData;
    private String MD5;
    private long UpdateTime;
    private long UserId;

    public static ArrayList<MyActivity> JsonEntityMyActivityToListMyActivity(JsonEntityMyActivity info, long ActivityId, long UserId, String MD5){
        ArrayList<MyActivity> lsres = new ArrayList<MyActivity>();
        // A response with no activity is not cached, and the result is then an empty list rather
        // than null.
        if (info == null || info.getActivity() == null)
            return lsres;

        MyActivity ItemMyActivity = new MyActivity();
        ItemMyActivity.setActivityId(ActivityId);
        JsonHelper jsonHelper = new JsonHelper();
        // The whole response is serialized, not just getActivity(), so reading back yields the
        // same wrapper type.
        ItemMyActivity.setJsonObjectData(jsonHelper.toJson(info));
        ItemMyActivity.setMD5(MD5);
        ItemMyActivity.setUpdateTime(System.currentTimeMillis());
        ItemMyActivity.setUserId(UserId);
        lsres.add(ItemMyActivity);
        return lsres;
    }

    public static JsonEntityMyActivity ListMyActivityToJsonEntityMyActivity(ArrayList<MyActivity> info){
        // Missing rows give a new empty JsonEntityMyActivity instead of null. When rows exist,
        // only the first one is decoded.
        if (info == null || info.size() == 0)
            return new JsonEntityMyActivity();
        for (MyActivity ItemMyActivity : info) {
            JsonHelper jsonHelper = new JsonHelper();
            return jsonHelper.fromJson(ItemMyActivity.getJsonObjectData(),new TypeReference<JsonEntityMyActivity>(){}.getType());
        }
        return new JsonEntityMyActivity();
    }

    public long getActivityId() {
        return ActivityId;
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

    public void setActivityId(long ActivityId) {
        this.ActivityId = ActivityId;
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
