/*
 * Base create-order request: shop, amounts, description and voucher id, put into a map passed to
 * the inherited toJson. Subclasses rebuild this same map and add their own keys.
 */
package com.quanofen.model.entity.order;

import com.google.common.collect.Maps;
import com.quanofen.model.entity.BaseEntity;

import java.util.Map;

/**
 * 基础实体: 基础创建订单信息实体
 */
public class RequestCreateOrderEntity extends BaseEntity {
    public long shopId;
    public long orderAmount;
    public String description;
    public String voucherId;
    public long payAmount;
    public long freeAmount;
    public boolean isShopCoupon;//是否为店铺自带优惠券

    @Override
    public String toJsonString() {
        Map map = Maps.newHashMap();
        map.put("shopId", shopId);
        map.put("orderAmount", orderAmount);
        map.put("description", description);
        map.put("voucherId", voucherId);
        // For the shop's own coupon, freeAmount is sent as 0 and the stored value is ignored, e.g.
        // freeAmount 200 sends 0 with isShopCoupon true and 200 without.
        if (isShopCoupon){
            map.put("freeAmount", 0);
        }else{
            map.put("freeAmount", freeAmount);
        }
        map.put("payAmount", payAmount);
        return toJson(map);
    }
}
