/*
 * Rx Action1 that forwards each emitted String to the holder's _lambda$setNoteText$391, one call
 * per value.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

/**
 * Action1 that sends each emitted value to the holder's note setter. Emissions must be Strings, or
 * the cast below throws.
 */
final class SetNoteTextAction implements Action1 {
    private final OrderDetailViewHolder holder;

    private SetNoteTextAction(OrderDetailViewHolder orderDetailViewHolder) {
        this.holder = orderDetailViewHolder;
    }

    private static Action1 get(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetNoteTextAction(orderDetailViewHolder);
    }

    public static Action1 create(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetNoteTextAction(orderDetailViewHolder);
    }

    @Override
    public void call(Object obj) {
        // A null emission passes the cast and reaches the holder as null.
        this.holder._lambda$setNoteText$391((String) obj);
    }
}
