/*
 * Voucher-calculation request for the Lehui flow, adding freeAmount to the inherited request
 * fields.
 */
package com.quanofen.model.entity.order;

public class LehuiOrderVoucherEntity extends RequestOrderVoucherEntity{

    /**
     *  费用
     */
    public long freeAmount;

}
