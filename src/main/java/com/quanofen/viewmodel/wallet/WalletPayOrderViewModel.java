/*
 * Wallet payment for orders: each method forwards an order id, password or order entity to
 * WalletModel or OrderModel and reports failure and completion to the caller; only
 * createLeiHuiOrder also hands each Long result to next.
 */
package com.quanofen.viewmodel.wallet;

import com.quanofen.model.entity.order.LehuiCreateOrderEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.model.pay.WalletModel;

import rx.functions.Action0;
import rx.functions.Action1;

public class WalletPayOrderViewModel extends WalletPayViewModel {

    public WalletPayOrderViewModel(Object tag) {
        super(tag);
    }

    @Override
    public void payWalletComplete() {

    }

    @Override
    public void payWallet(String gcNumber,Action1<Throwable> error,Action0 complete) {
    }

    public void selectOrderStatus(long orderId,Action1<Throwable> error,Action0 complete){
        subscribe(WalletModel.selectWalletStatus(orderId),aBoolean -> {

        },error,complete);
    }

    public void payWalletOrder(long orderId,String password,Action1<Throwable> error,Action0 complete){
        subscribe(WalletModel.payWalletOrder(orderId,password),aBoolean -> {

        },error,complete);
    }

    public void createLeiHuiOrder(LehuiCreateOrderEntity lehuiCreateOrderEntity,String cgPassword,Action1<Long> next,Action1<Throwable> error,Action0 complete){
        subscribe(OrderModel.createWalletLehuiOrder(lehuiCreateOrderEntity,cgPassword),next,error,complete);
    }
}
