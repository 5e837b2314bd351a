/*
 * Rx Action1 that adapts a String stream to the holder's _lambda$setDeliveryWayText$397, making
 * one call for each emitted value.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

/**
 * Action1 that passes each emitted value to the holder's delivery way setter. Emissions must be
 * Strings, or the cast below fails.
 */
final class SetDeliveryWayTextAction implements Action1 {
    private final OrderDetailViewHolder holder;

    private SetDeliveryWayTextAction(OrderDetailViewHolder orderDetailViewHolder) {
        this.holder = orderDetailViewHolder;
    }

    private static Action1 get(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetDeliveryWayTextAction(orderDetailViewHolder);
    }

    public static Action1 create(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetDeliveryWayTextAction(orderDetailViewHolder);
    }

    @Override
    public void call(Object obj) {
        // A null emission passes the cast and reaches the holder as null.
        this.holder._lambda$setDeliveryWayText$397((String) obj);
    }
}
