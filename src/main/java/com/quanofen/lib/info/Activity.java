/*
 * Wraps one activity as a storable record. The entity is serialized to a JSON string with
 * JsonHelper and kept beside an owning key, an MD5 supplied by the caller and a millisecond
 * timestamp. The two write-side converters differ only in which key they fill: the group ID string
 * or the numeric activity ID. Each returns a list of zero or one record.
 * ListActivityToJsonEntityActivity reverses the process by deserializing the first record's JSON.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.JsonEntityActivity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 活动信息
 * */
public class Activity {

    /**保存活动ID**/
    private long ActivityId;

    /**保存获取到活动的群ID**/
    private String EMGroupId;

    /**保存完整的Json数据**/
    private String JsonObjectData;

    /**保存数据的MD5**/
    private String MD5;

    /**数据更新时间**/
    private long UpdateTime;


    /**
     * JsonEntityActivity转换,保存群活动数据
     * @param entity 活动实体类
     * @param id     群id
     * @param md5    数据MD5
     * @return 包含一个对象或空列表
     */
    public static ArrayList<Activity> JsonEntityActivityToListGroupByEMId(JsonEntityActivity entity,String id,String md5)
    {
        // A null entity yields an empty list, so callers can iterate the result without a null
        // check.
        if(entity == null)
        { return new ArrayList<Activity>();}
        else
        {
            Activity act = new Activity();
            // Only the group ID is set here; ActivityId stays at its default 0.
            act.setEMGroupId(id);
            act.setJsonObjectData(new JsonHelper().toJson(entity));
            act.setMD5(md5);
            // The timestamp is taken at conversion time, not from the entity.
            act.setUpdateTime(System.currentTimeMillis());

            ArrayList<Activity> objs = new ArrayList<Activity>();
            objs.add(act);
            return objs;
        }
    }

    public static ArrayList<Activity> JsonEntityActivityToListGroupByGroupId(JsonEntityActivity entity,long id,String md5)
    {
        if(entity == null)
        {return new ArrayList<Activity>();}
        else
        {
            Activity act = new Activity();
            // Mirrors the method above, but only ActivityId is filled and EMGroupId stays null.
            act.setActivityId(id);
            act.setJsonObjectData(new JsonHelper().toJson(entity));
            act.setMD5(md5);
            act.setUpdateTime(System.currentTimeMillis());

            ArrayList<Activity> objs = new ArrayList<Activity>();
            objs.add(act);
            return objs;
        }
    }


    /**
     * 存储的活动列表转换为JsonEntityActivity,只读取第一项
     * @param list 活动列表
     * @return JsonEntityActivity
     */
    public static JsonEntityActivity ListActivityToJsonEntityActivity(ArrayList<Activity> list)
    {
        JsonEntityActivity entity = null;

        // A null or empty list gives a fresh default entity instead of null, so callers get an
        // object in that case.
        if(list == null || list.size() == 0)
            entity = new JsonEntityActivity();
        else
        {
            // The loop body runs at most once because of the break, so only element 0 is
            // deserialized; with three stored records, the last two are ignored.
            for(Activity act : list)
            {
                entity = new JsonHelper().fromJson(act.getJsonObjectData(),new TypeToken<JsonEntityActivity>(){}.getType());

                break;
            }
        }
        return entity;
    }

    public long getActivityId() {
        return ActivityId;
    }

    public String getEMGroupId() {
        return EMGroupId;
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

    public void setActivityId(long activityId) {
        ActivityId = activityId;
    }

    public void setEMGroupId(String EMGroupId) {
        this.EMGroupId = EMGroupId;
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
