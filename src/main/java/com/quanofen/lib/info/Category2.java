/*
 * Converts second-level category records into UICategory display items, and can put a synthetic
 * "all" item at the top of such a list. toList maps each non-null record through toEntity, which
 * marks every item as level 2 with a count of 1. addDefaultTopList works on the converted list: it
 * inserts an entry at index 0 whose count is the number of real items. The getters and setters
 * hold the raw fields between those steps.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类列表
 */
public class Category2 {
    /**
     * 二级分类id
     */
    private int categoryAttrId;

    /**
     * 二级分类全局传递用拼音
     */
    private String categoryAttrCH;
    /**
     * 二级分类全局传递用名称
     */
    private String categoryAttrName;

    /**
     * 二级分类Alias
     */
    private String categoryCH;
    /**
     * 二级分类Name
     */
    private String categoryName;
    /**
     * 二级分类包含商家数量
     */
    private int categoryShopCount;

    /**
     * Only its getter and setter use this value; toEntity does not copy it into UICategory.
     */
    private int isValid;

    /**
     * 分类id
     */
    private int categoryId;

    /**
     * 在列表顶部添加一个默认的“全部”项
     */
    public static void addDefaultTopList(List<UICategory> list,int attrId,String attrName,int shopCount)
    {
        // A null or empty list gets no "all" entry, so the header never sits above an empty list.
        if ((list == null)||(list.size() == 0)) return ;
        UICategory entity = new UICategory();
        entity.id = attrId;
        entity.shopCount = shopCount;
        // The count is taken before the insert below, so it covers only the real items: a list of
        // 5 gets count 5 and ends with 6 entries.
        entity.count = list.size();
        entity.level = 2;
        entity.attrId = attrId;

        // The label comes from a string resource through the application context, so that context
        // must be available when this runs.
        entity.name = GridyApplication.getAppContext().getString(R.string.category_2_all);
        entity.attrName = attrName;
        list.add(0,entity);
    }

    /**
     * 转化List
     */
    public static List<UICategory> toList(List<Category2> source)
    {
        List<UICategory> result = new ArrayList<>();
        // Returns a new empty list instead of null, so callers can iterate without a check; null
        // elements in the source are skipped below.
        if ((source == null)||(source.size() == 0))return result;
        for (Category2 entity : source)
        {
            if (entity != null)
            {
                result.add(entity.toEntity());
            }
        }
        return result;
    }

    public String getCategoryAttrCH() {
        return categoryAttrCH;
    }

    public int getCategoryAttrId() {
        return categoryAttrId;
    }

    public String getCategoryAttrName() {
        return categoryAttrName;
    }

    public String getCategoryCH() {
        return categoryCH;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryShopCount() {
        return categoryShopCount;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setCategoryAttrCH(String categoryAttrCH) {
        this.categoryAttrCH = categoryAttrCH;
    }

    public void setCategoryAttrId(int categoryAttrId) {
        this.categoryAttrId = categoryAttrId;
    }

    public void setCategoryAttrName(String categoryAttrName) {
        this.categoryAttrName = categoryAttrName;
    }

    public void setCategoryCH(String categoryCH) {
        this.categoryCH = categoryCH;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryShopCount(int categoryShopCount) {
        this.categoryShopCount = categoryShopCount;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public UICategory toEntity()
    {
        UICategory entity = new UICategory();
        entity.id = categoryId;
        entity.name = categoryName;
        entity.attrId = categoryAttrId;
        entity.attrName = categoryAttrName;
        entity.attrPingYin = categoryAttrCH;
        entity.level = 2;
        // The category's own pinyin alias goes to PingYin, while the attribute's pinyin goes to
        // attrPingYin above.
        entity.PingYin = categoryCH;
        entity.count = 1;
        entity.shopCount = categoryShopCount;
        return entity;
    }
}
