package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

/**
 * Action1 that sends each emitted value to the holder's note setter. Emissions must be Strings, or
 * the cast below throws.
 */
final class SetNoteTextAction implements Action1 {
    private final OrderDetailViewHolder arg$1;

    private SetNoteTextAction(OrderDetailViewHolder orderDetailViewHolder) {
        this.arg$1 = orderDetailViewHolder;
    }

    private static Action1 get$Lambda(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetNoteTextAction(orderDetailViewHolder);
    }

    public static Action1 lambdaFactory$(OrderDetailViewHolder orderDetailViewHolder) {
        return new SetNoteTextAction(orderDetailViewHolder);
    }

    @Override
    public void call(Object obj) {
        this.arg$1._lambda$setNoteText$391((String) obj);
    }
}
