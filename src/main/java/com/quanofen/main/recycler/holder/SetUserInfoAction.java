/*
 * Wraps one OrderDetailViewHolder as an RxJava Action1 whose call casts each emission to
 * OrderUserInfoEntity and passes it to the holder's user info method.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderUserInfoEntity;

import rx.functions.Action1;

/**
 * Action1 that hands each emitted value to the holder's user info setter, so the stream must emit
 * OrderUserInfoEntity objects.
 */
final class SetUserInfoAction implements Action1 {
    private final OrderDetailViewHolder holder;

    private SetUserInfoAction(OrderDetailViewHolder orderDetailViewHolder) {
        this.holder = orderDetailViewHolder;
    }

    private static Action1 get(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetUserInfoAction(orderDetailViewHolder);
    }

    /**
     * Returns a new action per call; the holder is its only state, so actions built for the same
     * holder behave alike.
     */
    public static Action1 create(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetUserInfoAction(orderDetailViewHolder);
    }

    @Override
    public void call(Object obj) {
        // Any other type throws ClassCastException here; null is passed through.
        this.holder._lambda$setUserInfo$395((OrderUserInfoEntity) obj);
    }
}
