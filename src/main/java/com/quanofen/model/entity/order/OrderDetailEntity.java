/*
 * Full order detail: the core order plus activity, goods, voucher and refund parts, the buyer's
 * order count and a score.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 订单详细信息
 */
public class OrderDetailEntity extends BaseEntity {

    public Order2Entity order;
    public ActivityOrderEntity activeOrder;
    public CommodityOrderEntity commodityOrder;
    public FaceOrderEntity faceOrder;
    public RefundEntity refundOrder;
    public int buyerOrderCount;
    public ScoreEntity score;

}
