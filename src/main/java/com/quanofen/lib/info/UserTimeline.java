/*
 * Stores timeline posts as per-user records holding the post ID, send time, update time, owner
 * user ID and the post serialised as UITimeLineEntity JSON. Static converters go both ways:
 * fetched timeline pages, or a newly added post, become records, and records are parsed back into
 * UITimeLineEntity objects. RestEntityAddTimeLinetoUserTimeline builds its payload through
 * RestEntityAddTimeLinetoActivityUserTimeLineEntityString, and one list decoder calls the
 * single-record decoder for each element. Empty or null input gives an empty list, or null for
 * single-object results.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.entity.JsonEntityGetTimeLine;
import com.quanofen.lib.entity.RestEntityAddTimeLine;
import com.quanofen.lib.entity.UITimeLineEntity;

import java.util.ArrayList;

import unnamed.JsonHelper;
import unnamed.TypeReference;

/**
 * 用于存放用户关联(团队/商家)时间轴分享内容
 */
public class UserTimeline {

    /**
     * 时间轴ID
     */
    private long          TimelineId;

    /**
     * 关联的用户ID
     */
    private long          UserId;

    /**
     * 发布时间
     */
    private long          SendTime;

    /**
     * 更新时间
     */
    private long          UpdateTime;

    /**
     * 时间轴类信息
     */
    private String        JsonObjectData;

    public UserTimeline() {
    }


    /**
     * 获取商家时间轴数据转换成UserTimeline 用户存储分享事件数据格式
     * @param data
     * @param userId
     * @return
     */
    public static ArrayList<UserTimeline> JsonEntityGetShopTimeLinetoUserTimeline(JsonEntityGetTimeLine<UITimeLineEntity> data, long userId) {
        // Each fetched post becomes one record, in order. The record copies sendTime and id,
        // stores the whole post as its payload and sets its update time to now. A null page, a
        // null post list or an empty post list gives a new empty list.
        if(data != null && data.getTimeLines() != null && data.getTimeLines().size() != 0) {
            ArrayList<UserTimeline> list = new ArrayList<>();
            for(UITimeLineEntity restTemp : data.getTimeLines()) {
                UserTimeline userTemp = new UserTimeline();
                userTemp.setSendTime(restTemp.sendTime);
                userTemp.setTimelineId(restTemp.id);
                userTemp.setUpdateTime(System.currentTimeMillis());
                userTemp.setUserId(userId);
                userTemp.setJsonObjectData(new JsonHelper().toJson(restTemp));
                list.add(userTemp);
            }
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Uses the same mapping as the shop variant, step for step, for group timelines: one record
     * per post, owned by userId.
     */
    public static ArrayList<UserTimeline> JsonEntityGetTimeLineGrouptoUserTimeline(JsonEntityGetTimeLine<UITimeLineEntity> data, long userId) {
        if(data != null && data.getTimeLines() != null && data.getTimeLines().size() != 0) {
            ArrayList<UserTimeline> list = new ArrayList<>();
            for(UITimeLineEntity restTemp : data.getTimeLines()) {
                UserTimeline userTemp = new UserTimeline();
                userTemp.setSendTime(restTemp.sendTime);
                userTemp.setTimelineId(restTemp.id);
                userTemp.setUpdateTime(System.currentTimeMillis());
                userTemp.setUserId(userId);
                userTemp.setJsonObjectData(new JsonHelper().toJson(restTemp));
                list.add(userTemp);
            }
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Builds the payload for a newly added post. Content and pics come from the request, id is the
     * given timeLineId, sendTime is now and unapprovedReason is an empty string. Null data returns
     * an empty string rather than null.
     */
    public static String RestEntityAddTimeLinetoActivityUserTimeLineEntityString(RestEntityAddTimeLine data,long timeLineId) {
        if(data == null) {
            return "";
        }
        UITimeLineEntity entity = new UITimeLineEntity();

        entity.content = data.getContent();
        entity.id = timeLineId;
        entity.pics = data.getPics();
        entity.sendTime = System.currentTimeMillis();
        entity.unapprovedReason = "";

        return new JsonHelper().toJson(entity);
    }

    /**
     * Null data returns null. SendTime, UpdateTime and the payload's own sendTime come from three
     * separate clock reads, so they can differ by a millisecond or so.
     */
    public static UserTimeline RestEntityAddTimeLinetoUserTimeline(RestEntityAddTimeLine data,long timeLineId, long userId) {
        if(data == null) {
            return null;
        }

        UserTimeline temp = new UserTimeline();
        temp.setUserId(userId);
        temp.setSendTime(System.currentTimeMillis());
        temp.setUpdateTime(System.currentTimeMillis());
        temp.setTimelineId(timeLineId);
        temp.setJsonObjectData(RestEntityAddTimeLinetoActivityUserTimeLineEntityString(data, timeLineId));

        return temp;
    }

    /**
     * Returns null for a null record or a null payload. An empty payload string is still handed to
     * the parser.
     */
    public static UITimeLineEntity UserTimelinetoActivityUserTimeLineEntity(UserTimeline data) {
        if(data != null && data.getJsonObjectData() != null) {
            return (UITimeLineEntity) new JsonHelper().fromJson(data.getJsonObjectData(), new TypeReference<UITimeLineEntity>() {}.getType());
        }
        return null;
    }

    /**
     * Decodes each record through the single-record overload and drops any that come back null;
     * for example, three records with one null payload give a two-element list. Null or empty
     * input gives a new empty list.
     */
    public static ArrayList<UITimeLineEntity> UserTimelinetoActivityUserTimeLineEntity(ArrayList<UserTimeline> data) {
        if(data != null && data.size() != 0) {
            ArrayList<UITimeLineEntity> list = new ArrayList<>();
            for(UserTimeline temp : data) {
                UITimeLineEntity tempEntiy = UserTimelinetoActivityUserTimeLineEntity(temp);
                if(tempEntiy != null) {
                    list.add(tempEntiy);
                }
            }
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Filters the same way as the list overload above, but with the checks inlined: null records,
     * null payloads and null parse results are all skipped.
     */
    public static ArrayList<UITimeLineEntity> UserTimelinetoUITimeLineGroupEntity(ArrayList<UserTimeline> data) {
        if(data != null && data.size() != 0) {
            ArrayList<UITimeLineEntity>  list = new ArrayList<>();

            for(UserTimeline temp : data) {
                if(temp != null && temp.getJsonObjectData() != null) {
                    UITimeLineEntity entity = (UITimeLineEntity)new JsonHelper().fromJson(temp.getJsonObjectData(), new TypeReference<UITimeLineEntity>() {}.getType());
                    if(entity != null) {
                        list.add(entity);
                    }
                }
            }
            return list;
        }
        return new ArrayList<>();
    }



    public long getTimelineId() {
        return TimelineId;
    }

    public long getUserId() {
        return UserId;
    }

    public long getSendTime() {
        return SendTime;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public String getJsonObjectData() {
        return JsonObjectData;
    }

    public void setTimelineId(long timelineId) {
        TimelineId = timelineId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public void setSendTime(long sendTime) {
        SendTime = sendTime;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setJsonObjectData(String jsonObjectData) {
        JsonObjectData = jsonObjectData;
    }
}
