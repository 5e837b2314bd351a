/*
 * Wraps the local cart database in Observables. Each call creates an OperateMyShoppingCart when it
 * runs and reads or writes the cart for the current user and one shop. Increments and decrements
 * read one product's entity, change it and write it back. Bulk calls write several products at
 * once. The user id is read from GCCoreManager when the work runs, not when the Observable is
 * created.
 */
package com.quanofen.model.order;

import com.google.common.collect.Maps;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.db.OperateMyShoppingCart;
import com.quanofen.model.BaseModel;
import com.quanofen.model.entity.order.MyShoppingCartEntity;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 购物车，存在本地数据库，按 用户-店铺-商品 记数量
 */
public class ShoppingCartModel extends BaseModel {

    /**
     * Called inside each callable, so if the logged-in user changes between creating and
     * subscribing, the new user is the one written.
     */
    private static long getUserId() {
        return GCCoreManager.getInstance().getUserInfo().getUserId();
    }

    /**
     * 当前用户所有店铺的购物车，key为商品ID
     */
    public static Observable<Map<Long, MyShoppingCartEntity>> getShoppingCart() {
        // No user id is passed here, unlike the write methods below.
        return Observable.fromCallable(() -> new OperateMyShoppingCart().getMyShoppingCart());
    }

    /**
     * 一个店铺的购物车，key为商品ID
     */
    public static Observable<Map<Long, MyShoppingCartEntity>> getShoppingCart(final long shopId) {
        return Observable.fromCallable(() -> new OperateMyShoppingCart().getMyShoppingCart(shopId));
    }

    /**
     * 商品数量+1
     */
    public static Observable<Boolean> addShoppingCart(final long shopId, final long productId) {
        return Observable.fromCallable(() -> {
            OperateMyShoppingCart operate = new OperateMyShoppingCart();
            // Fetches the stored entity and applies its own addShoppingCart before writing. The
            // emitted value is whether Update returned a positive count.
            MyShoppingCartEntity entity = operate.getMyShoppingCart(shopId, productId);
            entity.addShoppingCart();
            return operate.Update(entity, getUserId(), shopId) > 0;
        });
    }

    /**
     * 设置商品数量，0时从购物车去掉
     */
    public static Observable<Boolean> addShoppingCart(final long shopId, final long productId, final int count) {
        return Observable.fromCallable(() -> {
            // Writes a freshly built entity with the given count and always emits true, ignoring
            // what Update returns.
            new OperateMyShoppingCart().Update(MyShoppingCartEntity.newEntity(shopId, productId, count), getUserId(), shopId);
            return Boolean.TRUE;
        });
    }

    /**
     * 商品数量-1
     */
    public static Observable<Boolean> removeShoppingCart(final long shopId, final long productId) {
        return Observable.fromCallable(() -> {
            OperateMyShoppingCart operate = new OperateMyShoppingCart();
            MyShoppingCartEntity entity = operate.getMyShoppingCart(shopId, productId);
            // Decrements in memory before Update, so a count of 1 becomes 0.
            entity.count--;
            operate.Update(entity, getUserId(), shopId);
            return Boolean.TRUE;
        });
    }

    /**
     * 清空一个店铺的购物车
     */
    public static Observable<Boolean> clearShoppingCart(final long shopId) {
        // Emits true only when Delete returns a positive count, so clearing an already empty cart
        // emits false.
        return Observable.fromCallable(() -> new OperateMyShoppingCart().Delete(getUserId(), shopId) > 0);
    }

    /**
     * 从购物车去掉一个商品
     */
    public static Observable<Boolean> clearShoppingCart(final long shopId, final Long productId) {
        // Same rule for a single product: false when nothing was deleted.
        return Observable.fromCallable(() -> new OperateMyShoppingCart().Delete(getUserId(), shopId, productId) > 0);
    }

    /**
     * 清空店铺的购物车后放入这些商品（再来一单）
     */
    public static Observable<Boolean> clearProductAdd(final long shopId, final List<MyShoppingCartEntity> products) {
        return Observable.fromCallable(() -> {
            // Collapses the list into a map keyed by productId. If two entries share a product id,
            // the later one wins; for example, two entries for product 7 leave only the second.
            Map<Long, MyShoppingCartEntity> items = Maps.newHashMap();
            for (MyShoppingCartEntity e : products)
                items.put(e.productId, e);
            // Passes the whole map in one Update call, unlike replaceProduct, which writes item by
            // item.
            new OperateMyShoppingCart().Update(items, getUserId(), shopId);
            return Boolean.TRUE;
        });
    }

    /**
     * 购物车里已有的商品换成这些商品的数量，其他商品不变
     */
    public static Observable<Boolean> replaceProduct(final long shopId, final List<MyShoppingCartEntity> products) {
        return Observable.fromCallable(() -> {
            OperateMyShoppingCart operate = new OperateMyShoppingCart();
            // Each product is written with its own Update call. The results are ignored and true
            // is always emitted.
            for (MyShoppingCartEntity e : products)
                operate.Update(e, getUserId(), shopId);
            return Boolean.TRUE;
        });
    }
}
