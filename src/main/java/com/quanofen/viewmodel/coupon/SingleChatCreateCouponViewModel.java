/*
 * One-to-one chat variant: it keeps every inherited setter and check, but add submits the entity
 * through VoucherModel.createUserChatVoucher instead.
 */
package com.quanofen.viewmodel.coupon;

import com.quanofen.model.sell.VoucherModel;

import rx.functions.Action1;

public class SingleChatCreateCouponViewModel extends CreateShopCouponViewModel {

    public SingleChatCreateCouponViewModel(Object tag) {
        super(tag);
    }

    @Override
    public void add(Action1<Long> onNext, Action1<Throwable> onError) {
        subscribe(VoucherModel.createUserChatVoucher(entity), onNext, onError);
    }
}
