/*
 * Caches the user list of one activity as a single JSON record, keyed by activity ID and owning
 * user ID. The record also holds a caller-supplied MD5 and the write time in milliseconds. The
 * writer packs the whole UIGroupUserEntity list into one record, and the reader unpacks only the
 * first record it is given.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.UIGroupUserEntity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 活动用户列表
 */
public class ActivityUserList {
    /**保存活动ID**/
    private long ActivityId;
    /**保存Json数据**/
    private String JsonObjectData;
    /**保存列表的MD5**/
    private String MD5;
    /**保存更新的时间**/
    private long UpdateTime;
    /**保存用户的ID**/
    private long UserId;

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

    public void setActivityId(long activityId) {
        ActivityId = activityId;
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

    /**
     * 绑定活动用户列表,缓存需要补上活动ID等
     * @param list 活动用户列表
     * @param order 关联的活动ID
     * @param userId   user id
     * @param md5      列表 md5
     * @return       返回活动用户本地关联列表
     */
    public static ArrayList<ActivityUserList> ListUIActivityUserEntityToListActivityUserList(ArrayList<UIGroupUserEntity> list,long order,long userId,String md5)
    {
        // Null or empty input returns an empty list, so no record is produced for an activity
        // without users.
        if(list == null || list.size() == 0)
            return new ArrayList<ActivityUserList>();
        else
        {
            ArrayList<ActivityUserList> objs = new ArrayList<ActivityUserList>();
            ActivityUserList obj = new ActivityUserList();
            // The parameter named order is stored as the record's activity ID.
            obj.setActivityId(order);
            obj.setJsonObjectData(new JsonHelper().toJson(list));
            obj.setMD5(md5);
            obj.setUpdateTime(System.currentTimeMillis());
            obj.setUserId(userId);
            objs.add(obj);
            return objs;
        }
    }

    public static ArrayList<UIGroupUserEntity> ListActivityUserListListToListUIActivityUserEntity(ArrayList<ActivityUserList> list)
    {
        if(list == null || list.size() == 0)
            return new ArrayList<UIGroupUserEntity>();
        else
        {
            // Null only until the loop runs; the size check ensures at least one pass.
            ArrayList<UIGroupUserEntity> objs = null;
            for(ActivityUserList au : list)
            {
                // Only the first record is parsed and the break skips the rest, so callers should
                // pass the record for a single activity.
                objs = (ArrayList<UIGroupUserEntity>) new JsonHelper().fromJson(au.getJsonObjectData(),new TypeToken<ArrayList<UIGroupUserEntity>>(){}.getType());
                break;
            }
            return objs;
        }
    }
}
