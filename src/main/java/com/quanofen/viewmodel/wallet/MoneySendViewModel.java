/*
 * Looks up the pay status for an order id through MoneyModel.getPayStatus and passes the integer
 * to the caller, who can compare it with STATUS_OK.
 */
package com.quanofen.viewmodel.wallet;

import com.quanofen.model.pay.MoneyModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.functions.Action1;

public class MoneySendViewModel extends BaseViewModel {
    public static final int STATUS_OK = 3;
    public MoneySendViewModel(Object t) {
        super(t);
    }

    public void selectedPayStatus(long id,Action1<Integer> callBack, Action1<Throwable> error, Action0 complete){
        subscribe(MoneyModel.getPayStatus(id),callBack,error,complete);
    }
}
