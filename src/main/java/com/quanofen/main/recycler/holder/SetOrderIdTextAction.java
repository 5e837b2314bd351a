/*
 * Wraps one OrderDetailViewHolder as an RxJava Action1: create binds it, and call casts each
 * emitted value and forwards it to the holder on whichever thread delivers it.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

/**
 * Action1 that feeds each emitted value into the holder's order id setter. The source must emit
 * Strings, or the cast below fails.
 */
final class SetOrderIdTextAction implements Action1 {
    private final OrderDetailViewHolder holder;

    private SetOrderIdTextAction(OrderDetailViewHolder orderDetailViewHolder) {
        this.holder = orderDetailViewHolder;
    }

    private static Action1 get(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetOrderIdTextAction(orderDetailViewHolder);
    }

    /**
     * Each call returns a new instance; nothing is cached or shared between actions.
     */
    public static Action1 create(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetOrderIdTextAction(orderDetailViewHolder);
    }

    @Override
    public void call(Object obj) {
        // A non-String value throws ClassCastException; null passes through to the holder.
        this.holder._lambda$setOrderIdText$390((String) obj);
    }
}
