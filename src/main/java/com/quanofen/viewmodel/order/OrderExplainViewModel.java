/*
 * Collects an appeal form into one AppealOrderEntity as the view's text setters fire. submit then
 * stamps the order id on it and sends it through OrderModel.appeal. Failures go to the error
 * subject; on success the caller's onComplete runs.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.model.entity.order.AppealOrderEntity;
import com.quanofen.model.order.OrderModel;
import com.quanofen.viewmodel.BaseViewModel;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 申诉
 */

public class OrderExplainViewModel extends BaseViewModel{
    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    /**
     * One entity is reused across submits, so fields typed earlier stay in place until a setter
     * overwrites them.
     */
    AppealOrderEntity entity = new AppealOrderEntity();
    public OrderExplainViewModel(Object object) {
        super(object);
    }

    public void submit(Long orderId, Action0 onComplete){
        entity.id = orderId;
        subscribe(OrderModel.appeal(entity), aBoolean -> {

        }, throwable -> {
            error.onNext(throwable);
        }, onComplete);
    }

    @Override
    public void clearError() {
        super.clearError();
        // Pushing null replaces the replayed error, so observers must accept a null Throwable.
        error.onNext(null);
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public Action1<String> setContactPerson(){
        return str -> {
            entity.contactPerson = str;
        };
    }

    public Action1<String> setContactPhone(){
        return str -> {
            entity.contactPhone = str;
        };
    }

    public Action1<String> setReason(){
        return str -> {
            entity.reason = str;
        };
    }
}
