/*
 * Holds one activity together with its last timeline entry, its manager list and a member count,
 * as plain fields with accessors. Nothing here keeps memberCount in step with any count stored
 * inside the activity object, and getters return whatever was set, possibly null.
 */
package com.quanofen.lib.entity;

import java.util.ArrayList;

public class JsonEntityMyActivity {

    /** 活动实体 */
    private UIActivityEntity activity;
    /** 最后一条时间线 */
    private UITimeLineEntity lastTimeLine;
    /** 管理员列表 */
    private ArrayList<UIActivityManagerEntity> managers;
    /** 成员数量 */
    private int memberCount;

    public UIActivityEntity getActivity() {
        return activity;
    }

    public void setActivity(UIActivityEntity activity) {
        this.activity = activity;
    }

    public UITimeLineEntity getLastTimeLine() {
        return lastTimeLine;
    }

    public void setLastTimeLine(UITimeLineEntity lastTimeLine) {
        this.lastTimeLine = lastTimeLine;
    }

    public ArrayList<UIActivityManagerEntity> getManagers() {
        return managers;
    }

    public void setManagers(ArrayList<UIActivityManagerEntity> managers) {
        this.managers = managers;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
