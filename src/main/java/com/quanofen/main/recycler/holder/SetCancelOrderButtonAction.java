/*
 * Wraps an OrderDetailViewHolder and a caller-supplied Action1 into an RxJava Action1; each
 * Boolean the stream emits is forwarded, together with that stored action, to
 * setCancelOrderButton.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

final class SetCancelOrderButtonAction implements Action1 {
    private final OrderDetailViewHolder holder;
    /**
     * Set once by create and reused unchanged on every emission.
     */
    private final Action1 action;

    private SetCancelOrderButtonAction(final OrderDetailViewHolder holder, Action1 action) {
        this.holder = holder;
        this.action = action;
    }

    private static Action1 get(final OrderDetailViewHolder holder, Action1 action) {
        return new SetCancelOrderButtonAction(holder, action);
    }

    public static Action1 create(OrderDetailViewHolder holder, Action1 action) {
        return get(holder, action);
    }

    @Override
    public void call(Object o) {
        holder.setCancelOrderButton(action, (Boolean)o);
    }
}
