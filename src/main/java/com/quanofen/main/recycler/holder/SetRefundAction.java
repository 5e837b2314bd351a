/*
 * Adapts OrderDetailViewHolder.setRefund to RxJava's raw Action1, so each OrderRefundJudgeEntity a
 * stream emits is passed to the holder fixed at creation.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderRefundJudgeEntity;

import rx.functions.Action1;

final class SetRefundAction implements Action1 {
    private final OrderDetailViewHolder holder;

    private SetRefundAction(final OrderDetailViewHolder holder) {
        this.holder = holder;
    }

    private static Action1 get(final OrderDetailViewHolder holder) {
        return new SetRefundAction(holder);
    }

    public static Action1 create(OrderDetailViewHolder holder) {
        return get(holder);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the emitted value is of another type.
        holder.setRefund((OrderRefundJudgeEntity) o);
    }
}
