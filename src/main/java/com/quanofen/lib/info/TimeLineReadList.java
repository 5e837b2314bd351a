/*
 * Records that a user has read a timeline item, keeping its id, type, an order value, the item as
 * text and an update time. It can also reduce a list of such records to their ids.
 */
package com.quanofen.lib.info;

import java.util.ArrayList;
import java.util.List;

public class TimeLineReadList {
    private long TimeLineId;
    private long UserId;
    private String TimeLineObject;
    private long TimeLineOrder;
    private long UpdateTime;
    /**
     * TimeLineType is an int here but a long in TimeLineReadProgress.
     */
    private int TimeLineType;

    /**
     * 转成读取记录的Id列表
     */
    public static List<Long> toReadListId(List<TimeLineReadList> readLists){
        // Ids come out in input order with duplicates kept; e.g. records with ids 5, 7, 5 give [5,
        // 7, 5]. Null or empty input gives an empty list, never null.
        List<Long> list = new ArrayList<Long>();
        if (readLists == null || readLists.size() == 0) return list;
        for (TimeLineReadList item : readLists){
            list.add(item.getTimeLineId());
        }
        return list;
    }

    public long getTimeLineId() {
        return TimeLineId;
    }

    public String getTimeLineObject() {
        return TimeLineObject;
    }

    public long getTimeLineOrder() {
        return TimeLineOrder;
    }

    public int getTimeLineType() {
        return TimeLineType;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public long getUserId() {
        return UserId;
    }

    public void setTimeLineId(long timeLineId) {
        TimeLineId = timeLineId;
    }

    public void setTimeLineObject(String timeLineObject) {
        TimeLineObject = timeLineObject;
    }

    public void setTimeLineOrder(long timeLineOrder) {
        TimeLineOrder = timeLineOrder;
    }

    public void setTimeLineType(int timeLineType) {
        TimeLineType = timeLineType;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
