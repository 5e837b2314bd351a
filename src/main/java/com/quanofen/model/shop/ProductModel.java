/*
 * Product and catalog requests for shops, each posting a JSON body through BaseModel.post. Reads
 * pass a TypeHolder response type together with an empty entity of that type. Writes take an
 * already built JSON string, or build one from ids, and return the Observable<Boolean> from post.
 */
package com.quanofen.model.shop;

import com.quanofen.lib.entity.ResponseJson;
import com.quanofen.main.R;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.CombineApiEntity;
import com.quanofen.model.entity.product.ProductEntity;
import com.quanofen.model.entity.product.ProductListEntity;

import java.util.List;

import rx.Observable;

import unnamed.TypeHolder;

/**
 * 商品相关
 */
public class ProductModel extends BaseModel {

    /**
     * 店铺的商品（按分类）
     */
    public static Observable<ProductListEntity> getProductList(long shopId) {
        // Products of any shop, selected by shopId.
        return post(R.string.api_url_commodity_get, new TypeHolder<ResponseJson<ProductListEntity>>() {
        }.getType(), CombineApiEntity.Entity.build().add("shopId", shopId).toJsonString(), new ProductListEntity());
    }

    /**
     * 我的商品（按分类）
     */
    public static Observable<ProductListEntity> getMyProductList() {
        // Sends an empty body with no shop id, unlike getProductList.
        return post(R.string.api_url_commodity_getmy, new TypeHolder<ResponseJson<ProductListEntity>>() {
        }.getType(), "", new ProductListEntity());
    }

    /**
     * 商品详情
     */
    public static Observable<ProductEntity> getProduct(Long productId) {
        // Sends the product id under the key commodityId.
        return post(R.string.api_url_commodity_getcommodity, new TypeHolder<ResponseJson<ProductEntity>>() {
        }.getType(), CombineApiEntity.Entity.build().add("commodityId", productId).toJsonString(), new ProductEntity());
    }

    /**
     * 编辑我的商品时取商品
     */
    public static Observable<ProductEntity> getMyProduct(long productId) {
        // Sends the same request as getProduct, but takes a primitive long id instead of a Long.
        return post(R.string.api_url_commodity_getcommodity, new TypeHolder<ResponseJson<ProductEntity>>() {
        }.getType(), CombineApiEntity.Entity.build().add("commodityId", productId).toJsonString(), new ProductEntity());
    }

    public static Observable<Boolean> addMyProduct(String json) {
        // The caller supplies the complete JSON body, which is sent unchanged.
        return post(R.string.api_url_commodity_add, json);
    }

    public static Observable<Boolean> updateMyProduct(String json) {
        // The caller-built JSON is sent unchanged to the update endpoint.
        return post(R.string.api_url_commodity_update, json);
    }

    /**
     * 保存推荐商品
     */
    public static Observable<Boolean> saveProductRecommends(String json) {
        // The caller-built JSON body is sent unchanged.
        return post(R.string.api_url_commodity_saverecommends, json);
    }

    /**
     * 保存分类的顺序
     */
    public static Observable<Boolean> saveSortProductCatalog(List<Long> catalogIds) {
        // Sends the ids under catalogIds in list order, and that order is what gets saved.
        return post(R.string.api_url_shop_catalog_sort, CombineApiEntity.Entity.build().add("catalogIds", catalogIds).toJsonString());
    }
}
