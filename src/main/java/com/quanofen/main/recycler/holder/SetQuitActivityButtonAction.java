/*
 * Wraps an OrderDetailViewHolder and a caller-supplied Action1 into an RxJava Action1; each
 * emitted Boolean is forwarded with that stored action to setQuitActivityButton.
 */
package com.quanofen.main.recycler.holder;

import rx.functions.Action1;

final class SetQuitActivityButtonAction implements Action1 {
    private final OrderDetailViewHolder holder;
    private final Action1 action;

    private SetQuitActivityButtonAction(final OrderDetailViewHolder holder, Action1 action) {
        this.holder = holder;
        this.action = action;
    }

    private static Action1 get(final OrderDetailViewHolder holder, Action1 action) {
        return new SetQuitActivityButtonAction(holder, action);
    }

    public static Action1 create(OrderDetailViewHolder holder, Action1 action) {
        return get(holder, action);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the emitted value is not a Boolean.
        holder.setQuitActivityButton(action, (Boolean)o);
    }
}
