/*
 * Adapts OrderDetailViewHolder.setOrderDateText to RxJava's raw Action1, so each Long a stream
 * emits is passed to the captured holder.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

final class SetOrderDateTextAction implements Action1 {
    private final OrderDetailViewHolder holder;

    private SetOrderDateTextAction(final OrderDetailViewHolder holder) {
        this.holder = holder;
    }

    private static Action1 get(final OrderDetailViewHolder holder) {
        return new SetOrderDateTextAction(holder);
    }

    public static Action1 create(OrderDetailViewHolder holder) {
        return get(holder);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the emitted value is not a Long, for example if an
        // Integer is emitted.
        holder.setOrderDateText((Long)o);
    }
}
