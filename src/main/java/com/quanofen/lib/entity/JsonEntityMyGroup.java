/*
 * Holds an ActivityGroupEntity together with its last timeline entry and manager list. Unlike
 * JsonEntityGroup, it stores the ActivityGroupEntity directly, so no conversion step is needed.
 * Getters return the stored references, which may be null when never set.
 */
package com.quanofen.lib.entity;

import java.util.ArrayList;

public class JsonEntityMyGroup {

    private ActivityGroupEntity group;
    private UITimeLineEntity lastTimeLine;
    private ArrayList<ActivityGroupManagerEntity> managers;

    public ActivityGroupEntity getGroup() {
        return group;
    }

    public void setGroup(ActivityGroupEntity group) {
        this.group = group;
    }

    public UITimeLineEntity getLastTimeLine() {
        return lastTimeLine;
    }

    public void setLastTimeLine(UITimeLineEntity lastTimeLine) {
        this.lastTimeLine = lastTimeLine;
    }

    public ArrayList<ActivityGroupManagerEntity> getManagers() {
        return managers;
    }

    public void setManagers(ArrayList<ActivityGroupManagerEntity> managers) {
        this.managers = managers;
    }

}
