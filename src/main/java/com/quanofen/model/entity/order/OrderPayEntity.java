/*
 * Payment record of an order: id, order code, business name, int amount, paid time, and payment
 * type and status as codes plus display names.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 订单信息支付信息实体
 */
public class OrderPayEntity extends BaseEntity {

    public long id;
    public String orderCode;
    public String businessName;
    public String payStatusName;
    public int payAmount;
    public long paidTime;
    public String paymentTypeName;
    public int paymentType;
    public int payStatus;
}
