/*
 * Adapts OrderDetailViewHolder.setHint to RxJava's raw Action1, so each String a stream emits is
 * handed to the captured holder.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

final class SetHintAction implements Action1 {
    private final OrderDetailViewHolder holder;

    private SetHintAction(final OrderDetailViewHolder holder) {
        this.holder = holder;
    }

    private static Action1 get(final OrderDetailViewHolder holder) {
        return new SetHintAction(holder);
    }

    public static Action1 create(OrderDetailViewHolder holder) {
        return get(holder);
    }

    @Override
    public void call(Object o) {
        // Any other type fails this cast with ClassCastException.
        holder.setHint((String) o);
    }
}
