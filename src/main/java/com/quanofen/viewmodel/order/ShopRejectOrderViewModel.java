/*
 * Submits a shop's rejection of an order, with a reason, through OrderModel.sellRejectOrder and
 * pushes any failure into a BehaviorSubject that views can observe and reset.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.model.order.OrderModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class ShopRejectOrderViewModel extends BaseViewModel {

    private final BehaviorSubject<Throwable>    error         = BehaviorSubject.create();

    private final BehaviorSubject<Object>       loadOnComplete  = BehaviorSubject.create();

    public ShopRejectOrderViewModel(Object lifeCycleEvent) {
        super(lifeCycleEvent);
    }

    public void submit(Long orderId, String reason, Action0 callBack){
        subscribe(OrderModel.sellRejectOrder(orderId, reason), ok -> {

                }, e -> {
                    error.onNext(e);
                },
                callBack);
    }

    public void clearError() {
        super.clearError();
        // Pushing null replaces the cached error, so later subscribers receive null instead of the
        // previous failure.
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<Object> getLoadOnComplete() {
        return loadOnComplete;
    }

}
