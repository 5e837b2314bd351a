/*
 * Result holding a list of UITimeLineEntity items and a hasMore flag; the getter returns the
 * stored list as is, so it stays null until setListTimeLines is called.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.UITimeLineEntity;

import java.util.List;

public class GCTimeLineGroupGetResult extends GCResult {

	private List<UITimeLineEntity> listTimeLines;
	
	private boolean hasMore;

	public List<UITimeLineEntity> getListTimeLines() {
		return listTimeLines;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setListTimeLines(List<UITimeLineEntity> listTimeLines) {
		this.listTimeLines = listTimeLines;
	}
}
