/*
 * Create-order request for an activity order: sends the base order fields plus activityId and
 * quantity as one JSON map through the inherited toJson.
 */
package com.quanofen.model.entity.order;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * 实体: 创建用车团订单
 */
public class ActivityCreateOrderEntity extends RequestCreateOrderEntity {

    public long activityId;
    public int quantity;

    @Override
    public String toJsonString() {
        Map map = Maps.newHashMap();
        map.put("shopId", shopId);
        map.put("orderAmount", orderAmount);
        map.put("description", description);
        map.put("voucherId", voucherId);
        // A shop coupon forces freeAmount to 0 whatever the field holds, e.g. freeAmount 500 with
        // isShopCoupon true sends 0, and without it sends 500.
        if (isShopCoupon){
            map.put("freeAmount", 0);
        }else{
            map.put("freeAmount", freeAmount);
        }
        map.put("payAmount", payAmount);
        map.put("activityId", activityId);
        map.put("quantity", quantity);
        return toJson(map);
    }


}
