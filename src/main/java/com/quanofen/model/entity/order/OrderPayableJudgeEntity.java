/*
 * Payability result: whether the order can be paid, and its pay deadline.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 是否可以支付
 */
public class OrderPayableJudgeEntity extends BaseEntity {

    public long payLimitTime;
    public boolean isPayable;

}
