/*
 * Stores a whole list as one record per user. The list is serialized to a single JSON string,
 * together with a caller-supplied MD5 and the conversion time in milliseconds. The same record
 * type carries two payloads, a UIActivityEntity list or an ActivityGroupEntity list, and nothing
 * in the record marks which one it holds, so reading must use the matching reader. Writers return
 * a list of zero or one record; readers deserialize only the first record's JSON.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.UIActivityEntity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 本地活动列表管理 / 关联群组列表
 */
public class ActivityList {
    /**保存列表数据**/
    private String JsonObjectData;
    /**保存MD5**/
    private String MD5;
    /**保存更新时间**/
    private long UpdateTime;
    /**保存用户ID**/
    private long UserId;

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

    /**
     * 将活动实体列表转换为本地保存列表
     * @param list 实体列表
     * @param md5  MD5
     * @param userId 用户ID
     * @return 包含一个对象或空列表
     */
    public static ArrayList<ActivityList> ListUIActivityEntityToListActivityList(ArrayList<UIActivityEntity> list , String md5 , long userId)
    {
        // Empty input produces no record at all, so an empty list is never written.
        if(list == null || list.size() == 0)
            return new ArrayList<ActivityList>();
        else
        {
            ArrayList<ActivityList> acts = new ArrayList<ActivityList>();
            // All entities go into one record rather than one record per entity.
            ActivityList act = new ActivityList();
            act.setJsonObjectData(new JsonHelper().toJson(list));
            act.setMD5(md5);
            act.setUpdateTime(System.currentTimeMillis());
            act.setUserId(userId);
            acts.add(act);
            return acts;
        }
    }

    /**
     * 从本地保存列表转换为活动实体列表
     * @param list 本地保存列表
     * @return 活动实体列表
     */
    public static ArrayList<UIActivityEntity> ListActivityListToListUIActivityEntity(ArrayList<ActivityList> list)
    {
        if(list == null || list.size() == 0)
            return new ArrayList<UIActivityEntity>();
        else
        {
            // Stays null only if the loop never runs, which the size check above rules out.
            ArrayList<UIActivityEntity> objs = null;
            for(ActivityList act : list)
            {
                // The break follows the first element, so with several stored records only index 0
                // is read.
                objs = (ArrayList<UIActivityEntity>) new JsonHelper().fromJson(act.getJsonObjectData(),new TypeToken<ArrayList<UIActivityEntity>>(){}.getType());
                break;
            }
            return objs;
        }
    }


    /**
     * 从本地保存的实体中读取活动列表
     * @param list 本地保存的实体
     * @return UIActivityEntity 列表
     */
    public static ArrayList<UIActivityEntity> ActivityListToListUIActivityEntity(ActivityList list)
    {
        // Unlike the list readers, this takes a single record and treats null or empty JSON text
        // as an empty list before parsing.
        if(list == null || list.getJsonObjectData() == null || list.getJsonObjectData().isEmpty())
            return new ArrayList<UIActivityEntity>();
        else
            return (ArrayList<UIActivityEntity>) new JsonHelper().fromJson(list.getJsonObjectData(),new TypeToken<ArrayList<UIActivityEntity>>(){}.getType());
    }




    /**
     * 从本地保存列表读取群组列表
     * @param list 本地保存列表
     * @return ActivityGroupEntity 群组列表
     */
    public static ArrayList<ActivityGroupEntity> ListAssociatedGroupoListActivityGroupEntity(ArrayList<ActivityList> list)
    {
        if(list == null || list.size() == 0)
            return new ArrayList<ActivityGroupEntity>();
        else
        {
            // Same single-record pattern as the activity reader, but with the group-entity type
            // token; the JSON must have been written by
            // ListActivityGroupEntityToListAssociatedGroup.
            ArrayList<ActivityGroupEntity> objs = null;
            for(ActivityList act : list)
            {
                objs = (ArrayList<ActivityGroupEntity>) new JsonHelper().fromJson(act.getJsonObjectData(), new TypeToken<ArrayList<ActivityGroupEntity>>() {}.getType());
                break;
            }
            return objs;
        }

    }

    /**
     * 保存接收到的群组列表
     * @param list 群组列表
     * @param md5 列表MD5
     * @param userId user Id
     * @return ActivityList 列表
     */
    public static ArrayList<ActivityList> ListActivityGroupEntityToListAssociatedGroup(ArrayList<ActivityGroupEntity> list,String md5,long userId)
    {
        if(list == null || list.size() == 0)
            return new ArrayList<ActivityList>();
        else
        {
            ArrayList<ActivityList> objs = new ArrayList<ActivityList>();

            // The group list is packed into one record exactly like the activity list, including
            // the userId and timestamp.
            ActivityList ass = new ActivityList();
            ass.setJsonObjectData(new JsonHelper().toJson(list));
            ass.setMD5(md5);
            ass.setUpdateTime(System.currentTimeMillis());
            ass.setUserId(userId);

            objs.add(ass);

            return objs;
        }
    }
}
