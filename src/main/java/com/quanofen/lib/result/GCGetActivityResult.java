/*
 * Holds the detail response for one activity: the activity entity, its manager list and its latest
 * timeline entries. Each field is a plain reference, set and returned as given, and null until
 * set.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIActivityManagerEntity;
import com.quanofen.lib.entity.UITimeLineEntity;

import java.util.ArrayList;

public class GCGetActivityResult extends GCResult{
	private UIActivityEntity activity;
	private ArrayList<UIActivityManagerEntity> managers;
	private ArrayList<UITimeLineEntity> lastTimeLine;
	public UIActivityEntity getActivity() {
		return activity;
	}
	/**
	 * Returns the list itself, so changes the caller makes to it show through this object.
	 */
	public ArrayList<UITimeLineEntity> getLastTimeLine() {
		return lastTimeLine;
	}
	public ArrayList<UIActivityManagerEntity> getManagers() {
		return managers;
	}
	public void setActivity(UIActivityEntity activity) {
		this.activity = activity;
	}
	public void setLastTimeLine(ArrayList<UITimeLineEntity> lastTimeLine) {
		this.lastTimeLine = lastTimeLine;
	}
	public void setManagers(ArrayList<UIActivityManagerEntity> managers) {
		this.managers = managers;
	}
	
	
}
