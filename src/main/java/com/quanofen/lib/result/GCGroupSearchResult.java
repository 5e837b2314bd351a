/*
 * Holds one page of group search results with the paging entity for previous and next pages; both
 * are stored by reference and stay null until set.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.PageDetailedEntity;

import java.util.List;

public class GCGroupSearchResult extends GCResult{

    /**上下一页**/
    private PageDetailedEntity pageDetailedEntity;
    /**返回集团实体结果列表**/
    private List<ActivityGroupEntity> activitySearchGroupEntity;
    public PageDetailedEntity getPageDetailedEntity() {
        return pageDetailedEntity;
    }
    public void setPageDetailedEntity(PageDetailedEntity pageDetailedEntity) {
        this.pageDetailedEntity = pageDetailedEntity;
    }
    public List<ActivityGroupEntity> getActivitySearchGroupEntity() {
        return activitySearchGroupEntity;
    }
    /**
     * The list is kept as given, so later changes the caller makes to it show through this result.
     */
    public void setActivitySearchGroupEntity(
            List<ActivityGroupEntity> activitySearchGroupEntity) {
        this.activitySearchGroupEntity = activitySearchGroupEntity;
    }
}
