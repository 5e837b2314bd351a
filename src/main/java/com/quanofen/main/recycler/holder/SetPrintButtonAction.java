/*
 * Adapts OrderDetailViewHolder.setPrintButton to RxJava's raw Action1, so each OrderPrintEntity a
 * stream emits reaches the holder captured by create.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderPrintEntity;

import rx.functions.Action1;

final class SetPrintButtonAction implements Action1 {
    private final OrderDetailViewHolder holder;

    private SetPrintButtonAction(final OrderDetailViewHolder holder) {
        this.holder = holder;
    }

    private static Action1 get(final OrderDetailViewHolder holder) {
        return new SetPrintButtonAction(holder);
    }

    public static Action1 create(OrderDetailViewHolder holder) {
        return get(holder);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the emitted value is of another type.
        holder.setPrintButton((OrderPrintEntity) o);
    }
}
