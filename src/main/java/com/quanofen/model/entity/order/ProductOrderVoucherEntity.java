/*
 * Voucher-calculation request for mall goods. toJsonString writes shop, order id and amount from
 * the parent, plus items reduced to commodityId and quantity. It also sends delivery type, payment
 * type, freeAmount and delivery fee.
 */
package com.quanofen.model.entity.order;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class ProductOrderVoucherEntity extends RequestOrderVoucherEntity {

    /**
     * 商品
     */
    public List<OrderProductItemEntity> items;

    /**
     * 配送方式
     */
    public int deliveryType;

    /**
     * 费用
     */
    public long freeAmount;

    /**
     * 支付类型
     */
    public int paymentType;

    /**
     * 运输费
     */
    public long deliveryFee;


    @Override
    public String toJsonString() {

        Map map = Maps.newHashMap();
        map.put("shopId", shopId);
        map.put("orderId", orderId);
        map.put("orderAmount", orderAmount);

        // Same null-to-empty replacement as the create-order request; the empty list is stored
        // back in items.
        if (items == null){
            items = Lists.newArrayList();
        }

        List list = Lists.newArrayList();
        for(OrderProductItemEntity entity :items){
            Map map1 = Maps.newHashMap();
            map1.put("commodityId", entity.commodityId);
            map1.put("quantity",entity.quantity);
            list.add(map1);
        }

        map.put("items", list);
        map.put("deliveryType",deliveryType);
        map.put("paymentType",paymentType);
        // There is no shop-coupon check here, unlike the create-order requests; freeAmount is sent
        // exactly as stored.
        map.put("freeAmount",freeAmount);
        map.put("deliveryFee",deliveryFee);

        return toJson(map);
    }
}
