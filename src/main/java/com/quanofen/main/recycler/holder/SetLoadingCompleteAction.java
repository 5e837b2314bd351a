/*
 * An RxJava Action0 that calls setLoadingComplete on the captured holder; unlike the Action1
 * classes beside it, it takes no emitted value.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action0;

final class SetLoadingCompleteAction implements Action0 {
    private final OrderDetailViewHolder holder;

    private SetLoadingCompleteAction(final OrderDetailViewHolder holder) {
        this.holder = holder;
    }

    private static Action0 get(final OrderDetailViewHolder holder) {
        return new SetLoadingCompleteAction(holder);
    }

    public static Action0 create(OrderDetailViewHolder holder) {
        return get(holder);
    }

    @Override
    public void call() {
        // Takes no value, so it fits a hook such as a completion callback with no arguments.
        holder.setLoadingComplete();
    }
}
