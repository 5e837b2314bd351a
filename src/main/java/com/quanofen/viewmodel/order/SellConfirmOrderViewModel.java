/*
 * Completes an order by code. The view pushes typed text through setConfirmCode's action, and
 * sellConfirmOrder sends the last stored code to OrderModel, handing each Long result to the
 * caller's action and each failure to error.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.model.order.OrderModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class SellConfirmOrderViewModel extends BaseViewModel {

    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**
     * Null until setConfirmCode's action first runs.
     */
    private String confirmCodeString;

    public void sellConfirmOrder(Action1<Long> action){
        subscribe(OrderModel.sellCompleteOrder(confirmCodeString),
                action,
                e -> {error.onNext(e);},
                () ->{}
        );
    }

    public SellConfirmOrderViewModel(Object tag) {
        super(tag);

    }

    @Override
    public void clearError() {
        super.clearError();
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public Action1<String> setConfirmCode(){
        return (code) -> {
            this.confirmCodeString = code;
        };
    }
}
