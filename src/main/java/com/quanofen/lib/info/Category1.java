/*
 * Describes a first-level category and converts it to UICategory for display. Lists built by
 * toList always start with three fixed entries, recent, hot and all, with IDs -3, -2 and -1; their
 * names are read from string resources through the application context. Real categories follow in
 * input order.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.List;

public class Category1 {
    private String categoryCH; //分类的拼音首字母
    private int categoryCount; //类目下挂的类目数
    private int categoryId; //类目id
    private String categoryName; //类目名称
    private int categoryShopCount; //类目下挂的商铺数
    private int isValid; // 是否有效

    public String getCategoryCH() {
        return categoryCH;
    }

    public int getCategoryCount() {
        return categoryCount;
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

    public void setCategoryCH(String categoryCH) {
        this.categoryCH = categoryCH;
    }

    public void setCategoryCount(int categoryCount) {
        this.categoryCount = categoryCount;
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

    public static UICategory getDefaultRecent()
    {
        UICategory c = new UICategory();
        // The recent entry uses ID -3; its counts and attribute ID are zero and its level is 1,
        // like the converted categories.
        c.id = -3;
        c.shopCount = 0;
        c.count = 0;
        c.level = 1;
        c.attrId = 0;
        // The name is read from resources at call time, so the application context must already be
        // available.
        c.name = GridyApplication.getAppContext().getString(R.string.category_recent);
        return c;
    }

    public static UICategory getDefaultHot()
    {
        UICategory c = new UICategory();
        c.id = -2;
        c.shopCount = 0;
        c.count = 0;
        c.level = 1;
        c.attrId = 0;
        c.name = GridyApplication.getAppContext().getString(R.string.category_hot);
        return c;
    }

    public static UICategory getDefaultAll()
    {
        UICategory c = new UICategory();
        c.id = -1;
        c.shopCount = 0;
        c.count = 0;
        c.level = 1;
        c.attrId = 0;
        c.name = GridyApplication.getAppContext().getString(R.string.category_all);
        return c;
    }

    public static void addDefaultTopList(List<UICategory> list)
    {
        // Defaults are added only to an empty list, so a second call, or a call on a list that
        // already holds categories, adds nothing.
        if(list == null)
            return;
        if(list.size() > 0)
            return;
        // The order of these calls puts recent, hot and all at indexes 0, 1 and 2.
        list.add(getDefaultRecent());
        list.add(getDefaultHot());
        list.add(getDefaultAll());
    }

    public UICategory toEntity()
    {
        UICategory cate = new UICategory();
        cate.id = categoryId;
        cate.name = categoryName;
        // Attribute fields are reset to 0 and empty strings and the level is fixed at 1; isValid
        // is not copied.
        cate.attrId = 0;
        cate.attrName = "";
        cate.attrPingYin = "";
        cate.level = 1;
        // categoryCH is carried over as the PingYin field.
        cate.PingYin = categoryCH;
        cate.count = categoryCount;
        cate.shopCount = categoryShopCount;
        return cate;
    }

    public static List<UICategory> toList(List<Category1> list)
    {
        List<UICategory> res  = new ArrayList<UICategory>();
        // Defaults are added first, so even null or empty input returns the three default entries;
        // with two real categories the result has five entries, the real ones at indexes 3 and 4.
        Category1.addDefaultTopList(res);
        if(list == null)
            return res;
        if(list.size() == 0)
            return res;

        for(Category1 cat : list)
        {
            // Null elements are skipped rather than converted.
            if(cat == null)
                continue;
            res.add(cat.toEntity());
        }
        return res;
    }
}
