/*
 * Result carrying a public list of strings and a UICategory, plus a deprecated map field that is
 * reachable only through its getter and setter.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.UICategory;

import java.util.List;
import java.util.Map;

public class GCShopSuggestResult extends GCResult {
	
	public List<String> suggest;
	
	public UICategory uiCategory;

    @Deprecated
    private Map<String,Object> category;



    /**
     * 这个数据结果已经没用了
     */
    @Deprecated
    public Map<String, Object> getCategory() {
        return category;
    }

    /**
     * 这个数据结果已经没用了
     */
    @Deprecated
    public void setCategory(Map<String, Object> category) {
        this.category = category;
    }
}
