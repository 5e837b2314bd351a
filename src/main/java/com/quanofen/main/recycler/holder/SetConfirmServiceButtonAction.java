/*
 * Captures an OrderDetailViewHolder and two caller-supplied Action1 callbacks, and for each
 * OrderConfirmJudgeEntity emitted calls setConfirmServiceButton with both callbacks and that
 * entity; create routes through the private get and constructor.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderConfirmJudgeEntity;

import rx.functions.Action1;

final class SetConfirmServiceButtonAction implements Action1 {
    private final OrderDetailViewHolder holder;
    private final Action1 firstAction;
    /**
     * The two callbacks keep their positions: whatever is given as the first and second arguments
     * to create reaches setConfirmServiceButton in that same order, so swapping them at the call
     * site swaps their roles.
     */
    private final Action1 secondAction;

    private SetConfirmServiceButtonAction(final OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction) {
        this.holder = holder;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    private static Action1 get(final OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction) {
        return new SetConfirmServiceButtonAction(holder, firstAction, secondAction);
    }

    public static Action1 create(OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction) {
        return get(holder, firstAction, secondAction);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the emitted value is not an
        // OrderConfirmJudgeEntity.
        holder.setConfirmServiceButton(firstAction, secondAction, (OrderConfirmJudgeEntity) o);
    }
}
