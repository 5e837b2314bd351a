/*
 * Base for wallet payment view models: subclasses provide payWallet and the follow-up
 * payWalletComplete, and selectWalletStatus queries an order's wallet status, reporting only error
 * and completion, not the status value.
 */
package com.quanofen.viewmodel.wallet;

import com.quanofen.model.pay.WalletModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 订单支付
 */
public abstract class WalletPayViewModel extends BaseViewModel {

    public WalletPayViewModel(Object tag) {
        super(tag);
    }

    /**
     * 支付的后续操作
     */
    public abstract void payWalletComplete();

    /**
     * 钱包支付
     */
    public abstract void payWallet(String gcNumber,Action1<Throwable> error,Action0 complete);

    public void selectWalletStatus(long orderId,Action1<Throwable> error,Action0 complete){
        subscribe(WalletModel.selectWalletStatus(orderId),code->{
        },error,complete);
    }
}
