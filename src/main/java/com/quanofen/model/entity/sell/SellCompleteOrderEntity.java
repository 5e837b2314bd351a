/*
 * Flat summary of a completed sell order: id and code, receiver contact, pay and deliver types,
 * count, price, creation time, and a totalOrderCount value.
 */
package com.quanofen.model.entity.sell;

import com.quanofen.model.entity.BaseEntity;

public class SellCompleteOrderEntity extends BaseEntity {

    public long orderId;
    public String orderCode;
    public String receiverName;
    public String receiverAddress;
    public String receiverTel;
    public int payType;
    public int deliverType;
    public int count;
    public long orderPrice;
    public long createTime;
    public int totalOrderCount;
}
