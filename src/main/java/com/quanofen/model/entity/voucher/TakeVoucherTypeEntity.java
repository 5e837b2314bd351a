/*
 * Result of taking a voucher: a result code, a message and the voucher received.
 */
package com.quanofen.model.entity.voucher;

import com.quanofen.model.entity.BaseEntity;

/**
 * 领取代金券的结果
 */
public class TakeVoucherTypeEntity extends BaseEntity {
    public int result;                      //领取结果
    public String msg;                      //提示
    public ShopVoucherTypeEntity voucher;   //领到的代金券

    public ShopVoucherTypeEntity getVoucher() {
        // Returns a new empty ShopVoucherTypeEntity when no voucher came back, so callers never
        // get null. That empty object is not stored in the field.
        return voucher == null ? new ShopVoucherTypeEntity() : voucher;
    }
}
