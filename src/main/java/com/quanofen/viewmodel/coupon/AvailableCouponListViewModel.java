/*
 * Shows the vouchers usable in chat in the inherited list, with no paging, and tells the caller
 * whether any came back.
 */
package com.quanofen.viewmodel.coupon;

import com.quanofen.model.sell.VoucherModel;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class AvailableCouponListViewModel extends CreateCouponListViewModel {

    public AvailableCouponListViewModel(Object view) {
        super(view);
    }

    /**
     * Left empty, so paging requests do nothing and neither callback is ever invoked.
     */
    @Override
    @Deprecated
    public void onPageNext(Action1<Boolean> onNext, Action0 onCompleted) {
    }

    @Override
    public void bindUi(Action1<Boolean> onNext, Action0 onCompleted) {
        subscribe(VoucherModel.getImVouchers(), entities -> {
            if(adapter != null)
            adapter.setList(entities);
            // Maps the list size to a flag, for example 0 gives false and 3 gives true, and passes
            // it to onNext.
            Observable.just(entities.size()).map(i -> i > 0).subscribe(onNext);
        }, e -> error.onNext(e), onCompleted);
    }
}
