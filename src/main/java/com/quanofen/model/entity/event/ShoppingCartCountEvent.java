/*
 * Event describing a change to a shopping cart count. The type field selects the kind: -1 for the
 * total, -2 for removing a product, 0 for updating one product. newEntity sets type, count, shopId
 * and productId in a single call.
 */
package com.quanofen.model.entity.event;

/** 购物车 刷新Event */
public class ShoppingCartCountEvent {
    public static final int TYPE_SUM_COUNT      = -1;  // 所有的数量
    public static final int TYPE_REMOVE_PRODUCT = -2;
    public static final int TYPE_UPDATE_PRODUCT = 0;

    public int count;   // 新的数量
    public int type = TYPE_UPDATE_PRODUCT; // -1 表示所有的商品， 0 表示 某种商品, 否则就是对应类型


    public long shopId;
    public long productId;

    /** 创建更新商品数量的更新 Event */
    public static ShoppingCartCountEvent newEntity(int type,long shopId,long productId,int count){
        ShoppingCartCountEvent event = new ShoppingCartCountEvent();
        event.type = type;
        event.count = count;
        event.shopId = shopId;
        event.productId = productId;
        return event;
    }
}
