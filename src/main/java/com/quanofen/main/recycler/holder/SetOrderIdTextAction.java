package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

/**
 * Action1 that feeds each emitted value into the holder's order id setter. The source must emit
 * Strings, or the cast below fails.
 */
final class SetOrderIdTextAction implements Action1 {
    private final OrderDetailViewHolder arg$1;

    private SetOrderIdTextAction(OrderDetailViewHolder orderDetailViewHolder) {
        this.arg$1 = orderDetailViewHolder;
    }

    private static Action1 get$Lambda(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetOrderIdTextAction(orderDetailViewHolder);
    }

    public static Action1 lambdaFactory$(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetOrderIdTextAction(orderDetailViewHolder);
    }

    @Override
    public void call(Object obj) {
        // A non-String value throws ClassCastException; null passes through to the holder.
        this.arg$1._lambda$setOrderIdText$390((String) obj);
    }
}
