/*
 * Chat-group variant of the coupon form: it reuses all the inherited input handling and checks,
 * but add submits the shared entity through VoucherModel.createGroupChatVoucher.
 */
package com.quanofen.viewmodel.coupon;

import com.quanofen.model.group.GroupModel;
import com.quanofen.model.sell.VoucherModel;

import rx.functions.Action1;

public class GroupChatCreateCouponViewModel extends CreateShopCouponViewModel {

    public GroupChatCreateCouponViewModel(Object tag) {
        super(tag);
    }

    @Override
    public void add(Action1<Long> onNext, Action1<Throwable> onError) {
        subscribe(VoucherModel.createGroupChatVoucher(entity), onNext, onError);
    }

    @Override
    public void bind(final long gid){

        // Behaves like the inherited bind: a positive gid loads the member count into groupCount,
        // while other ids and failed loads leave it without a value.
        if(gid > 0) {
            subscribe(GroupModel.getGroupUserCount(gid),
                    integer -> {
                        groupCount.onNext(integer);
                    }, throwable -> {

                    }, () -> {

                    });
        }
    }
}
