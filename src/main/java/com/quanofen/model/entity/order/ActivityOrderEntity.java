/*
 * Activity part of an order detail: activity id and name, quantity, price, free-info text and a
 * flag for the quit button.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 订单信息用车团信息
 */
public class ActivityOrderEntity extends BaseEntity {

    public long activityId;
    public int quantity;
    public int price;
    public String activityName;
    public String freeInfo;

    public boolean isQuitButtonVisible;
}
