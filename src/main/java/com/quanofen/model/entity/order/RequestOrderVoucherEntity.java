/*
 * Holds an order's amount, optional boxed id and shop id for a voucher request.
 */
package com.quanofen.model.entity.order;

import com.quanofen.model.entity.BaseEntity;

public class RequestOrderVoucherEntity extends BaseEntity {

    public long orderAmount;
    public Long orderId;
    public long shopId;
}
