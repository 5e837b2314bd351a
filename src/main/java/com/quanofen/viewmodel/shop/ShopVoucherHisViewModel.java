/*
 * Shows the voucher history by overriding bindUI to load ShopModel.getHisVouchers(). It reuses the
 * list, adapter and error and completion subjects inherited from ShopVoucherViewModel.
 */
package com.quanofen.viewmodel.shop;

import com.quanofen.model.shop.ShopModel;

public class ShopVoucherHisViewModel extends ShopVoucherViewModel {
    public ShopVoucherHisViewModel(Object context) {
        super(context);
    }

    @Override
    public void bindUI() {
        subscribe(ShopModel.getHisVouchers()
                , lists -> {
                    // Clears first so a repeated load replaces the rows instead of appending
                    // duplicates.
                    list.clear();
                    list.addAll(lists);
                    adapter.setList(list);
                }
                , (Throwable e) -> {
                    error.onNext(e);
                }
                , () -> {
                    loadOnComplete.onNext("");
                });
    }
}
