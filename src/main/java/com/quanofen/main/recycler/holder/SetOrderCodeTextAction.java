/*
 * Rx Action1 that routes each emitted String into the holder's _lambda$setOrderCodeText$389,
 * making one call per value.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

/**
 * Action1 that feeds each emitted value into the holder's order code setter. The stream must emit
 * Strings, or the cast below fails.
 */
final class SetOrderCodeTextAction implements Action1 {
    private final OrderDetailViewHolder holder;

    private SetOrderCodeTextAction(OrderDetailViewHolder orderDetailViewHolder) {
        this.holder = orderDetailViewHolder;
    }

    private static Action1 get(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetOrderCodeTextAction(orderDetailViewHolder);
    }

    public static Action1 create(OrderDetailViewHolder orderDetailViewHolder) {
        // Each call returns a new action holding the given holder.
        return new SetOrderCodeTextAction(orderDetailViewHolder);
    }

    @Override
    public void call(Object obj) {
        // A non-String emission throws ClassCastException here; a null passes the cast unchanged.
        this.holder._lambda$setOrderCodeText$389((String) obj);
    }
}
