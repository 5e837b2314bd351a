/*
 * Holds one page of activity search results: the activity list plus the paging entity for previous
 * and next pages. Both are plain references, set and returned as given, and each stays null until
 * its setter is called.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.entity.UIActivityEntity;

import java.util.List;

public class GCActivitySearchResult extends GCResult{
	/**并列商友**/
	private List<UIActivityEntity> activitySearchActivityEntity;
	/**上下一页**/
	private PageDetailedEntity pageDetailedEntity;
	public List<UIActivityEntity> getActivitySearchActivityEntity() {
		return activitySearchActivityEntity;
	}
	public PageDetailedEntity getPageDetailedEntity() {
		return pageDetailedEntity;
	}
	public void setActivitySearchActivityEntity(
			List<UIActivityEntity> activitySearchActivityEntity) {
		this.activitySearchActivityEntity = activitySearchActivityEntity;
	}
	public void setPageDetailedEntity(PageDetailedEntity pageDetailedEntity) {
		this.pageDetailedEntity = pageDetailedEntity;
	}
	
}
