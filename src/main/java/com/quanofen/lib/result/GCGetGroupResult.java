/*
 * Holds the detail response for one group: the group entity, its managers and its latest timeline
 * entries. It has the same shape as the activity detail result but uses group types. Fields are
 * set and returned by reference and start out null.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityGroupManagerEntity;
import com.quanofen.lib.entity.UITimeLineEntity;

import java.util.ArrayList;

public class GCGetGroupResult extends GCResult{
	private ActivityGroupEntity group;
	private ArrayList<ActivityGroupManagerEntity> managers;
	private ArrayList<UITimeLineEntity> lastTimeLine;
	
	public ActivityGroupEntity getGroup() {
		return group;
	}
	public ArrayList<UITimeLineEntity> getLastTimeLine() {
		return lastTimeLine;
	}
	public ArrayList<ActivityGroupManagerEntity> getManagers() {
		return managers;
	}
	public void setGroup(ActivityGroupEntity group) {
		this.group = group;
	}
	public void setLastTimeLine(ArrayList<UITimeLineEntity> lastTimeLine) {
		this.lastTimeLine = lastTimeLine;
	}
	public void setManagers(ArrayList<ActivityGroupManagerEntity> managers) {
		this.managers = managers;
	}
	
	
}
