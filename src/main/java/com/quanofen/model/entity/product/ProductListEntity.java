/*
 * Holds a notice string next to the recommended products and the catalog entries, each catalog
 * typed as ShopCatalogEntity.
 */
package com.quanofen.model.entity.product;

import com.quanofen.model.entity.BaseEntity;
import com.quanofen.model.entity.shop.ShopCatalogEntity;

import java.util.List;

/**
 * 推荐商品和分类下商品
 */
public class ProductListEntity extends BaseEntity {

    public String notice;
    public List<RecommendsProductEntity> recommends;
    public List<ShopCatalogEntity> items;
}
