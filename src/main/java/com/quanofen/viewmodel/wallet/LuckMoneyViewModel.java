/*
 * Forwards a request to MoneyModel.robLuckMoney for the given ugeid and id, subscribing through
 * the base class so the caller's callbacks receive the detail entity, errors and completion.
 */
package com.quanofen.viewmodel.wallet;

import com.quanofen.model.entity.wallet.LuckMoneyDetailEntity;
import com.quanofen.model.pay.MoneyModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.functions.Action1;

public class LuckMoneyViewModel extends BaseViewModel {
    public LuckMoneyViewModel(Object t) {
        super(t);
    }

    public void robLuckMoney(long ugeid,long id,Action1<LuckMoneyDetailEntity> callBack,Action1<Throwable> error,Action0 complete){
        subscribe(MoneyModel.robLuckMoney(ugeid,id),callBack,error,complete);
    }
}
