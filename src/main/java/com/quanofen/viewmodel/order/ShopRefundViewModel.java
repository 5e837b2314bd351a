/*
 * Builds on BaseViewModel through a tag-passing constructor and keeps private subjects, created
 * without defaults, for errors and load completion.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.viewmodel.BaseViewModel;

import rx.subjects.BehaviorSubject;

public class ShopRefundViewModel extends BaseViewModel {

    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();
    private final BehaviorSubject<Object> loadOnComplete= BehaviorSubject.create();

    public ShopRefundViewModel(Object tag) {
        super(tag);
    }

    public void bind(long orderId){
    }

}
