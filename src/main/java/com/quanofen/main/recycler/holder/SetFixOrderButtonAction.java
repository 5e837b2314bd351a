/*
 * Wraps an OrderDetailViewHolder and a caller-supplied Action1 into an RxJava Action1 that passes
 * the stored action and each emitted Boolean to setFixOrderButton.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

final class SetFixOrderButtonAction implements Action1 {
    private final OrderDetailViewHolder holder;
    private final Action1 action;

    private SetFixOrderButtonAction(final OrderDetailViewHolder holder, Action1 action) {
        this.holder = holder;
        this.action = action;
    }

    private static Action1 get(final OrderDetailViewHolder holder, Action1 action) {
        return new SetFixOrderButtonAction(holder, action);
    }

    public static Action1 create(OrderDetailViewHolder holder, Action1 action) {
        return get(holder, action);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the emitted value is not a Boolean.
        holder.setFixOrderButton(action, (Boolean)o);
    }
}
