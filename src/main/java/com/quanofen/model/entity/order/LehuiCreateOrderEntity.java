/*
 * Create-order request for the Lehui flow. Both toJsonString variants build the same map as the
 * base request. The variant taking a password also adds an MD5 of the current user's id joined
 * with that password.
 */
package com.quanofen.model.entity.order;

import com.google.common.collect.Maps;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.MD5;

import java.util.Map;

/**
 * 实体:乐惠创建订单
 */
public class LehuiCreateOrderEntity extends RequestCreateOrderEntity {

    @Override
    public String toJsonString() {

        Map map = Maps.newHashMap();
        map.put("shopId", shopId);
        map.put("orderAmount", orderAmount);
        map.put("description", description);
        map.put("voucherId", voucherId);
        // A shop coupon sends freeAmount 0 in place of the stored value.
        if (isShopCoupon){
            map.put("freeAmount", 0);
        }else{
            map.put("freeAmount", freeAmount);
        }
        map.put("payAmount", payAmount);
        return toJson(map);
    }

    /**
     * Keep this map in step with the no-argument version; only the password key differs.
     */
    public  String toJsonString(String pwd) {

        Map map = Maps.newHashMap();
        map.put("shopId", shopId);
        map.put("orderAmount", orderAmount);
        map.put("description", description);
        map.put("voucherId", voucherId);
        if (isShopCoupon){
            map.put("freeAmount", 0);
        }else{
            map.put("freeAmount", freeAmount);
        }
        map.put("payAmount", payAmount);
        // The user id is concatenated with pwd before hashing, so user 42 with pwd "abc" hashes
        // the string "42abc"; the same user and password always give the same value.
        map.put("password", MD5.toMD5(GCCoreManager.getInstance().getUserInfo().getUserId() + pwd));
        return toJson(map);
    }

}
