/*
 * Models a product with shop, price, sales, catalog and score data, and builds two JSON request
 * bodies from a subset of its fields. Both builders fill a Guava HashMap and hand it to the
 * inherited toJson; the update body is the add body plus id.
 */
package com.quanofen.model.entity.product;

import com.google.common.collect.Maps;
import com.quanofen.model.entity.BaseEntity;
import com.quanofen.model.entity.order.ScoreEntity;
import com.quanofen.model.entity.shop.ShopCatalogEntity;

import java.util.List;
import java.util.Map;

public class ProductEntity extends BaseEntity {

    public long id;
    public String name;
    public String logo;
    public String pics;
    public String description;
    public int status;
    public long shopId;
    public String shopName;
    public String tel;
    public String mobile;
    public int onsale;
    public int shopType;
    /**
     * Boxed, so price and dealCount can be null; a null price still goes into the map as a null
     * value, since HashMap accepts null values.
     */
    public Long price;
    public Long dealCount;
    public int last30DaysDealCount;
    public String tags;
    public String html;
    public boolean hasHtml;
    public List<ShopCatalogEntity> catalogs;
    public long catalogId;
    public String catalogName;
    public int scoreCount;
    public int hightScoreRate;
    public List<ScoreEntity> scoreList;
    public String unapprovedReason;

    /**
     * 添加商品
     */
    public String toAddJson() {
        // Only name, logo, pics, tags, description, price, html, catalogId and onsale are sent;
        // id, shop, status and score fields stay out.
        Map<String, Object> maps = Maps.newHashMap();
        maps.put("name", name);
        maps.put("logo", logo);
        maps.put("pics", pics);
        maps.put("tags", tags);
        maps.put("description", description);
        maps.put("price", price);
        maps.put("html", html);
        maps.put("catalogId", catalogId);
        maps.put("onsale", onsale);
        return toJson(maps);
    }

    /**
     * 更新商品
     */
    public String toUpdateJson() {
        Map<String, Object> maps = Maps.newHashMap();
        // id is the only key this body adds over toAddJson.
        maps.put("id", id);
        maps.put("name", name);
        maps.put("logo", logo);
        maps.put("pics", pics);
        maps.put("tags", tags);
        maps.put("description", description);
        maps.put("price", price);
        maps.put("html", html);
        maps.put("catalogId",catalogId);
        maps.put("onsale", onsale);
        return toJson(maps);
    }
}
