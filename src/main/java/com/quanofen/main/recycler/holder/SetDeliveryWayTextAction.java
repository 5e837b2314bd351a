package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

/**
 * Action1 that passes each emitted value to the holder's delivery way setter. Emissions must be
 * Strings, or the cast below fails.
 */
final class SetDeliveryWayTextAction implements Action1 {
    private final OrderDetailViewHolder arg$1;

    private SetDeliveryWayTextAction(OrderDetailViewHolder orderDetailViewHolder) {
        this.arg$1 = orderDetailViewHolder;
    }

    private static Action1 get$Lambda(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetDeliveryWayTextAction(orderDetailViewHolder);
    }

    public static Action1 lambdaFactory$(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetDeliveryWayTextAction(orderDetailViewHolder);
    }

    @Override
    public void call(Object obj) {
        this.arg$1._lambda$setDeliveryWayText$397((String) obj);
    }
}
