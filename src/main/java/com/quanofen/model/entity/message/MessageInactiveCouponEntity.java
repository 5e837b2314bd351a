/*
 * Message payload that adds a shop voucher type, the issuing shop, a notes text and an activateWay
 * string to the base fields.
 */
package com.quanofen.model.entity.message;

import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;

public class MessageInactiveCouponEntity extends MessageEntity{
    public String notes;
    public String activateWay;
    public ShopEntity shop;
    public ShopVoucherTypeEntity voucher;
}
