/*
 * Service-fee payment order record: id, code, type, voucher id as text, buyer and seller ids,
 * amounts, pay and order status, and refund description.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

/**
 * 实体: 平台服务费付款订单
 */
public class RefundOrderEntity extends BaseEntity {
    public long id;
    public String orderCode;
    public int orderType;
    public String voucherId;
    public long buyerId;
    public long sellerId;
    public long orderAmount;
    public long payAmount;
    public long voucherAmount;
    public int payStatus;
    public String refundDescription;
    public int status;

}
