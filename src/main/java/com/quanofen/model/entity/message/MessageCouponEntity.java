/*
 * Coupon message payload: the common message fields plus the user and the shop voucher type
 * involved.
 */
package com.quanofen.model.entity.message;

import com.quanofen.model.entity.voucher.ShopVoucherTypeEntity;

public class MessageCouponEntity extends MessageEntity{
    public UserEntity user;
    public ShopVoucherTypeEntity voucher;
}
