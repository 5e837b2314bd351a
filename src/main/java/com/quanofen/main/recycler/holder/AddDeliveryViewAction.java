package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderUserInfoEntity;

import rx.functions.Action1;

/**
 * Adapts OrderDetailViewHolder.addDeliveryView to RxJava's raw Action1, so each
 * OrderUserInfoEntity a stream emits reaches the holder captured at creation; only create is
 * public, since construction goes through the private get.
 */
final class AddDeliveryViewAction implements Action1 {
    private final OrderDetailViewHolder holder;

    private AddDeliveryViewAction(final OrderDetailViewHolder holder) {
        this.holder = holder;
    }

    private static Action1 get(final OrderDetailViewHolder holder) {
        return new AddDeliveryViewAction(holder);
    }

    public static Action1 create(OrderDetailViewHolder holder) {
        return get(holder);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the emitted value is not an OrderUserInfoEntity.
        holder.addDeliveryView((OrderUserInfoEntity)o);
    }
}
