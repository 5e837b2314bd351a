/*
 * Refund state from buyer and seller sides: role flags, refund flag, state code, each side's time
 * and text, reject reason, and a nullable price.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 订单信息 退款信息
 */
public class OrderRefundJudgeEntity extends BaseEntity {

    public boolean isSell;
    public boolean isBuy;
    public boolean isRefund;

    public int state;
    public long timeSell;
    public long timeBuy;
    public String rejectReason;
    public String textSell;
    public String textBuy;
    public Long  price;
}
