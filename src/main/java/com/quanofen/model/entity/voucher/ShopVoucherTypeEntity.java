/*
 * Describes a voucher type as shown to users and shops: its value, spending threshold, counts,
 * status and display tips. It also serializes the fields needed to create a voucher into JSON for
 * three kinds of issue. The three kinds differ only in the type tag.
 */
package com.quanofen.model.entity.voucher;

import com.google.common.collect.Maps;
import com.quanofen.model.entity.BaseEntity;

import java.util.Map;

/**
 * 代金券类型
 */
public class ShopVoucherTypeEntity extends BaseEntity {
    public long voucherTypeId;
    public String name;             //名称
    public long issued;             //发放方（店铺）id，0为平台券
    public String issuedName;       //发放方名称
    public String shopName;
    public long faceValue;          //面值
    public long paymentLimit;       //满多少可用
    public int total;               //总数
    public int remainCount;         //剩余
    public int takeCount;           //已领
    public int used;                //已用
    public int unused;              //未用
    public int expired;             //已过期
    public int status;              //状态
    public boolean isTook;          //是否领过
    public long createTime;
    public long startTime;
    public long expireTime;
    public String limitTips;        //使用条件
    public String scopeTips;        //使用范围
    public String expireTips;       //有效期

    /**
     * Uses a linked map so the JSON keys come out in insertion order: type, faceValue,
     * paymentLimit, total, expireTime. Every other field, including name and startTime, is left
     * out of the create body.
     */
    private Map<String, Object> createMap(String type) {
        Map<String, Object> map = Maps.newLinkedHashMap();
        map.put("type", type);
        map.put("faceValue", faceValue);
        map.put("paymentLimit", paymentLimit);
        map.put("total", total);
        map.put("expireTime", expireTime);
        return map;
    }

    /**
     * Each toXxxCreateJson method passes the same five fields through the inherited toJson. Only
     * the type string differs: SHOP, USER_CHAT or GROUP_CHAT.
     */
    public String toShopCreateJson() {
        return toJson(createMap("SHOP"));
    }

    public String toUserChatCreateJson() {
        return toJson(createMap("USER_CHAT"));
    }

    public String toUserGroupCreateJson() {
        return toJson(createMap("GROUP_CHAT"));
    }
}
