/*
 * Holds two int counts; getColony and setColony read and write the field named group.
 */
package com.quanofen.lib.result;

public class GCColonyCountResult extends GCResult{
	private int activity;
	private int group;
	public int getActivity() {
		return activity;
	}
	public int getColony() {
		return group;
	}
	public void setActivity(int activity) {
		this.activity = activity;
	}
	public void setColony(int group) {
		this.group = group;
	}
	
}
