/*
 * Rx Action1 bound to one OrderDetailViewHolder and one OrderPrintEntity. Every call passes that
 * entity and the emitted value to the holder's _lambda$null$425.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderPrintEntity;

import rx.functions.Action1;

/**
 * Captures the holder and one print entity so an Action1 can forward each emitted value to the
 * holder with that entity. The entity is fixed when the factory runs, so later emissions still see
 * it.
 */
final class PrintClickAction implements Action1 {
    private final OrderDetailViewHolder holder;
    /**
     * Stored as given with no null check, and never reassigned after construction.
     */
    private final OrderPrintEntity entity;

    private PrintClickAction(OrderDetailViewHolder orderDetailViewHolder, OrderPrintEntity orderPrintEntity) {
        this.holder = orderDetailViewHolder;
        this.entity = orderPrintEntity;
    }

    private static Action1 get(OrderDetailViewHolder orderDetailViewHolder, OrderPrintEntity orderPrintEntity) {
        return new PrintClickAction(orderDetailViewHolder, orderPrintEntity);
    }

    public static Action1 create(OrderDetailViewHolder orderDetailViewHolder, OrderPrintEntity orderPrintEntity) {
        // Each call builds a separate action, so two subscriptions made from two calls do not
        // share an entity.
        return new PrintClickAction(orderDetailViewHolder, orderPrintEntity);
    }

    @Override
    public void call(Object obj) {
        // The value goes to the holder uncast, as Object.
        this.holder._lambda$null$425(this.entity, obj);
    }
}
