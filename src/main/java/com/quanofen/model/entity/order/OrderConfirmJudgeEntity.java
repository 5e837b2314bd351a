/*
 * Confirmation eligibility flags; the seller and buyer roles are independent booleans.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 是否可以去确认订单
 */
public class OrderConfirmJudgeEntity extends BaseEntity {
 public boolean isConfirm;//是否可以确认
    public boolean isSell;//我是卖家
    public boolean isBuy;//我是买家
}
