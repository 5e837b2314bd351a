/*
 * Holds a search response that is either an item list or an HTML template, chosen by the type
 * field. It also carries categories, paging, sort options and filters. Many of its fields are
 * public and have no accessors.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.PageDetailedEntity;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.entity.UISearch2;
import com.quanofen.model.entity.FilterEntity;

import java.util.List;
import java.util.Map;

public class GCSearchResult extends GCResult {
	public static final int TYPE_LIST = 0;
	/**
	 * Evaluates to 1; type starts at TYPE_LIST, so an instance reads as a list result until type
	 * is changed.
	 */
	public static final int TYPE_HTML = TYPE_LIST + 1;
	private List<UISearch2> items;
	private List<Map<String,Object>> categories;
	/**上下一页**/
	private PageDetailedEntity pageDetailedEntity;
	/**请求后台是否请添加type=div，来判断是否是html模板**/
	public int type = TYPE_LIST;
	/**html模板**/
	public String html = "";
	/**上一次的排序方式**/
	public String lastFlag;
	
	public Map<Integer, List<UICategory>> category2;
	public List<UICategory> category1;
	public List<Map<String,Object>> orderBy;
	public List<FilterEntity> orderByFilterList;
	public List<Map<String,Object>> flagFilter;
    public List<FilterEntity> flagFilterList;
	public PageDetailedEntity getPageDetailedEntity() {
		return pageDetailedEntity;
	}
	public List<Map<String, Object>> getCategories() {
		return categories;
	}
	public List<UISearch2> getItems() {
		return items;
	}
	/**
	 * Alias for getItems: both getters and both setters share the items field, so either pair can
	 * be used.
	 */
	public List<UISearch2> getSearch2List() {
		return items;
	}
	public void setCategories(List<Map<String, Object>> categories) {
		this.categories = categories;
	}
	public void setItems(List<UISearch2> items) {
		this.items = items;
	}
	public void setPageDetailedEntity(PageDetailedEntity pageDetailedEntity) {
		this.pageDetailedEntity = pageDetailedEntity;
	}
	public void setSearch2List(List<UISearch2> items) {
		this.items = items;
	}
	
}
