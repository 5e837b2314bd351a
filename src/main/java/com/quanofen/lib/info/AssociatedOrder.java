/*
 * Plain data holder for one order cached for a user: order ID, an int order type, the order's
 * JSON, the owning user ID and an update time. As in the shop cache, only the Json field carries
 * the CoontentValuesExpose(true) annotation.
 */
package com.quanofen.lib.info;

import com.quanofen.lib.annotation.CoontentValuesExpose;

/**
 * 用户订单缓存
 */
public class AssociatedOrder {
    /**保存Json数据**/
    @CoontentValuesExpose(true)
    private String Json;
    /**保存订单ID**/
    private long OrderId;
    /**保存订单类型**/
    private int Type;
    /**保存更新时间**/
    private long UpdateTime;
    /**保存用户ID**/
    private long UserId;

    public String getJson() {
        return Json;
    }

    public long getOrderId() {
        return OrderId;
    }

    /**
     * Type is a bare int with no constants defined in this class, so callers supply its values.
     */
    public int getType() {
        return Type;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public long getUserId() {
        return UserId;
    }

    public void setJson(String json) {
        Json = json;
    }

    public void setOrderId(long orderId) {
        OrderId = orderId;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
