/*
 * Holds one page of shop search results and the paging entity for previous and next pages, each
 * stored by reference and null until set.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.ActivitySearchShopEntity;
import com.quanofen.lib.entity.PageDetailedEntity;

import java.util.List;

public class GCShopSearchResult extends GCResult {
    /**上下一页**/
    private PageDetailedEntity pageDetailedEntity;
    /**返回Shop实体结果列表**/
    private List<ActivitySearchShopEntity> activitySearchShopEntity;
    public PageDetailedEntity getPageDetailedEntity() {
        return pageDetailedEntity;
    }
    /**
     * Has a List prefix in its name but returns the activitySearchShopEntity field directly.
     */
    public List<ActivitySearchShopEntity> getListActivitySearchShopEntity() {
        return activitySearchShopEntity;
    }
    public void setPageDetailedEntity(PageDetailedEntity pageDetailedEntity) {
        this.pageDetailedEntity = pageDetailedEntity;
    }
    public void setListActivitySearchShopEntity(
            List<ActivitySearchShopEntity> activitySearchShopEntity) {
        this.activitySearchShopEntity = activitySearchShopEntity;
    }
}
