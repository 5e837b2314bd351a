/*
 * Create-order request for mall goods. toJsonString writes the base fields plus address, delivery
 * and payment data. Each item is reduced to its commodityId and quantity.
 */
package com.quanofen.model.entity.order;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * 实体: 商城创建订单实体
 */
public class ProductCreateOrderEntity extends  RequestCreateOrderEntity{
    public long deliveryFee;
    public long addressId;
    public int paymentType;
    public List<OrderProductItemEntity> items;//商品列表
    public int deliveryType;

    @Override
    public String toJsonString() {
        Map map = Maps.newHashMap();
        map.put("shopId", shopId);
        map.put("orderAmount", orderAmount);
        map.put("description", description);
        map.put("voucherId", voucherId);
        map.put("addressId", addressId);
        // A null list is replaced by an empty one that stays in the field, so serializing also
        // changes the entity, and the request carries an empty items array.
        if (items == null){
            items = Lists.newArrayList();
        }

        List list = Lists.newArrayList();
        for(OrderProductItemEntity entity :items){
            // Only commodityId and quantity are sent; price, id and name are left out of the
            // request.
            Map map1 = Maps.newHashMap();
            map1.put("commodityId", entity.commodityId);
            map1.put("quantity",entity.quantity);
            list.add(map1);
        }

        map.put("items", list);
        map.put("deliveryType",deliveryType);
        map.put("payAmount",payAmount);
        // A shop coupon forces freeAmount to 0, the same rule as in the base request.
        if (isShopCoupon){
            map.put("freeAmount", 0);
        }else{
            map.put("freeAmount", freeAmount);
        }
        map.put("deliveryFee",deliveryFee);
        map.put("paymentType",paymentType);
        return toJson(map);
    }
}
