/*
 * One shopping cart line: product, quantity, shop and owning user. The factories build a line
 * either for the user held by GCCoreManager or for an explicit user id. newJsonMapEntity rebuilds
 * a map keyed by shop id from JSON, newMapDefault gives an empty map, and addShoppingCart bumps
 * the count.
 */
package com.quanofen.model.entity.order;

import com.google.common.collect.Maps;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.model.entity.BaseEntity;

import java.util.Map;

import unnamed.JsonHelper;
import unnamed.JsonTypeReference;

/**
 * 购物车实体
 */
public class MyShoppingCartEntity extends BaseEntity {

    /**
     * 购物车商品数量
     */
    public int count;

    /**
     * 商品ID
     */
    public long productId;

    /**
     * 店铺ID(购物车对象实例map的key)
     */
    public long shopId;

    /**
     * 用户ID
     */
    public long userId;

    /**
     * Leaves every field at 0; fill it later, for example with setEntity.
     */
    public static MyShoppingCartEntity newDefault(){
        return new MyShoppingCartEntity();
    }

    /**
     * 快速创建购物车对象
     * @param shopId 店铺ID
     * @param productId 产品ID
     * @param count 购买数量
     * @return
     */
    public static MyShoppingCartEntity newEntity(long shopId, long productId, int count){
        MyShoppingCartEntity entity = new MyShoppingCartEntity();
        entity.count = count;
        entity.productId = productId;
        entity.shopId = shopId;
        // The user is read from GCCoreManager when the line is created, so the line belongs to
        // whoever is logged in at that moment.
        entity.userId = GCCoreManager.getInstance().getUserInfo().getUserId();
        return entity;
    }

    /**
     * 快速创建购物车对象
     * @param userId 用户ID
     * @param shopId 店铺ID
     * @param productId 产品ID
     * @param count 购买数量
     * @return
     */
    public static MyShoppingCartEntity newEntity(long userId, long shopId, long productId, int count){
        MyShoppingCartEntity entity = new MyShoppingCartEntity();
        entity.count = count;
        entity.productId = productId;
        entity.shopId = shopId;
        entity.userId = userId;
        return entity;
    }

    /**
     * Overwrites all four fields in place, including userId taken from the current user.
     */
    public void setEntity(long shopId, long productId, int count){
        this.count = count;
        this.productId = productId;
        this.shopId = shopId;
        this.userId = GCCoreManager.getInstance().getUserInfo().getUserId();
    }

    /**
     * 通过Json创建购物车对象Map集合
     */
    public static Map<Long,MyShoppingCartEntity> newJsonMapEntity(String json){
        JsonHelper jsonHelper =new JsonHelper();
        // The anonymous subclass captures the full generic type, so the map values are built as
        // MyShoppingCartEntity rather than generic maps.
        return jsonHelper.fromJson(json, new JsonTypeReference<Map<Long,MyShoppingCartEntity>>(){}.getType());
    }

    public static Map<Long,MyShoppingCartEntity> newMapDefault(){
        return Maps.newHashMap();
    }


    /**
     * 购物车商品数量+1
     */
    public void addShoppingCart(){
        // Adds one with no upper bound, e.g. count 3 becomes 4.
        this.count++;
    }


}
