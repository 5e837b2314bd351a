/*
 * Refund part of an order detail: amount, status and type codes, request and response reasons and
 * times, the response deadline, pay and voucher amounts, and an answerable flag.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 退款信息实体
 */
public class RefundEntity extends BaseEntity {
    public long refundAmount;
    public int refundStatus;
    public String refundResponseReason;
    public long payAmount;
    public long reponseLimitTime;
    public long refundResponseTime;
    public String refundRequestReason;
    public long voucherAmount;
    public long refundRequestTime;
    public boolean isRefundAnswerable;
    public int refundType;

}
