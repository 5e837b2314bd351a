/*
 * Result pairing a list of UITimeLineEntity items with a PageDetailedEntity that carries paging
 * details; both are plain fields with no defaults, so either getter returns null until its setter
 * runs.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.entity.UITimeLineEntity;

import java.util.List;

public class GCTimeLineSearchResult extends GCResult {

	private List<UITimeLineEntity> activitySearchTimeLineEntity;
	
	private PageDetailedEntity pageDetailedEntity;

	public List<UITimeLineEntity> getActivitySearchTimeLineEntity() {
		return activitySearchTimeLineEntity;
	}

	public PageDetailedEntity getPageDetailedEntity() {
		return pageDetailedEntity;
	}

	public void setActivitySearchTimeLineEntity(
			List<UITimeLineEntity> activitySearchTimeLineEntity) {
		this.activitySearchTimeLineEntity = activitySearchTimeLineEntity;
	}

	public void setPageDetailedEntity(PageDetailedEntity pageDetailedEntity) {
		this.pageDetailedEntity = pageDetailedEntity;
	}
}
