/*
 * Captures an OrderDetailViewHolder and two caller-supplied Action1 callbacks, and for each
 * OrderScoreJudgeEntity emitted calls setScore with both callbacks and that entity.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderScoreJudgeEntity;

import rx.functions.Action1;

final class SetScoreAction implements Action1 {
    private final OrderDetailViewHolder holder;
    private final Action1 firstAction;
    /**
     * The callbacks reach setScore in the same order they were passed to create, so swapping the
     * arguments to create swaps which one setScore treats as first.
     */
    private final Action1 secondAction;

    private SetScoreAction(final OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction) {
        this.holder = holder;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    private static Action1 get(final OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction) {
        return new SetScoreAction(holder, firstAction, secondAction);
    }

    public static Action1 create(OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction) {
        return get(holder, firstAction, secondAction);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the emitted value is not an OrderScoreJudgeEntity.
        holder.setScore(firstAction, secondAction, (OrderScoreJudgeEntity)o);
    }
}
