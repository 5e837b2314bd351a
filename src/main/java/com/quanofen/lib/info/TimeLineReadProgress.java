/*
 * Plain holder pairing a user id and a timeline type with a timeline id, as public fields that
 * also have getters and setters; no logic here acts on them.
 */
package com.quanofen.lib.info;

public class TimeLineReadProgress {
    public long UserId;
    public long TimeLineType;
    public long TimeLineId;

    public long getTimeLineId() {
        return TimeLineId;
    }

    public long getTimeLineType() {
        return TimeLineType;
    }

    public long getUserId() {
        return UserId;
    }

    public void setTimeLineId(long timeLineId) {
        TimeLineId = timeLineId;
    }

    public void setTimeLineType(long timeLineType) {
        TimeLineType = timeLineType;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
