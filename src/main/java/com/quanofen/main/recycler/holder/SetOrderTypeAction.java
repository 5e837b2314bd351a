/*
 * Adapts OrderDetailViewHolder.setOrderType to RxJava's raw Action1, so each OrderTypeJudgeEntity
 * a stream emits is handed to the holder captured at creation.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderTypeJudgeEntity;

import rx.functions.Action1;

final class SetOrderTypeAction implements Action1 {
    private final OrderDetailViewHolder holder;

    private SetOrderTypeAction(final OrderDetailViewHolder holder) {
        this.holder = holder;
    }

    private static Action1 get(final OrderDetailViewHolder holder) {
        return new SetOrderTypeAction(holder);
    }

    public static Action1 create(OrderDetailViewHolder holder) {
        return get(holder);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the emitted value is of another type.
        holder.setOrderType((OrderTypeJudgeEntity)o);
    }
}
