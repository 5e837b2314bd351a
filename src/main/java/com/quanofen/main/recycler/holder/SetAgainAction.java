/*
 * Wraps an OrderDetailViewHolder and a caller-supplied Action1 into an Action1 that calls setAgain
 * with that stored action and each emitted Boolean.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

final class SetAgainAction implements Action1 {
    private final OrderDetailViewHolder holder;
    private final Action1 action;

    private SetAgainAction(final OrderDetailViewHolder holder, Action1 action) {
        this.holder = holder;
        this.action = action;
    }

    private static Action1 get(final OrderDetailViewHolder holder, Action1 action) {
        return new SetAgainAction(holder, action);
    }

    public static Action1 create(OrderDetailViewHolder holder, Action1 action) {
        return get(holder, action);
    }

    @Override
    public void call(Object o) {
        // Any value other than a Boolean fails this cast with ClassCastException.
        holder.setAgain(action, (Boolean)o);
    }
}
