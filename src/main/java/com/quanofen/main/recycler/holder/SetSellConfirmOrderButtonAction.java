/*
 * Captures an OrderDetailViewHolder and two caller-supplied Action1 callbacks, and for each
 * SellAcceptableJudgeEntity emitted calls setSellConfirmOrderButton with both callbacks followed
 * by that entity; construction goes only through create.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.SellAcceptableJudgeEntity;

import rx.functions.Action1;

final class SetSellConfirmOrderButtonAction implements Action1 {
    private final OrderDetailViewHolder holder;
    private final Action1 firstAction;
    /**
     * Positional like firstAction: the second argument to create is always passed as the second
     * callback, so the order given to create must match what setSellConfirmOrderButton expects.
     */
    private final Action1 secondAction;

    private SetSellConfirmOrderButtonAction(final OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction) {
        this.holder = holder;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    private static Action1 get(final OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction) {
        return new SetSellConfirmOrderButtonAction(holder, firstAction, secondAction);
    }

    public static Action1 create(OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction) {
        return get(holder, firstAction, secondAction);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the emitted value is not a
        // SellAcceptableJudgeEntity.
        holder.setSellConfirmOrderButton(firstAction, secondAction, (SellAcceptableJudgeEntity) o);
    }
}
