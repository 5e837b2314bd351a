/*
 * Declares the observable streams one entry of the check-in coupon list exposes: voucher type id,
 * face value, limit text, bound user and whether it is taken.
 */
package com.quanofen.viewmodel.shop;

import com.quanofen.model.entity.voucher.CouponUserManagerEntity;

import rx.Observable;

/**
 * 入住优惠界面的ViewModel接口
 */
public interface ShopCouponListViewModel {
    Observable<Long> getVoucherTypeId();
    /** 面值 */
    Observable<Long> getFaceValue();
    /** 限制说明 */
    Observable<String> getLimitTips();
    /** 绑定用户 */
    Observable<CouponUserManagerEntity> getUserManager();
    /** 是否已领取 true-已领 false-领取 */
    Observable<Boolean> isTook();
}
