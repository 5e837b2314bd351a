/*
 * Captures an OrderDetailViewHolder and three caller-supplied Action1 callbacks, and for each
 * OrderPayableJudgeEntity emitted calls setPay with all three callbacks followed by that entity;
 * create is the only public way to build one.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderPayableJudgeEntity;

import rx.functions.Action1;

final class SetPayAction implements Action1 {
    private final OrderDetailViewHolder holder;
    private final Action1 firstAction;
    private final Action1 secondAction;
    /**
     * The three callbacks are forwarded in the order create received them (first, second, third),
     * so callers must supply them in the order setPay expects; reordering the arguments to create
     * reorders what setPay receives.
     */
    private final Action1 thirdAction;

    private SetPayAction(final OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction, final Action1 thirdAction) {
        this.holder = holder;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
    }

    private static Action1 get(final OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction, final Action1 thirdAction) {
        return new SetPayAction(holder, firstAction, secondAction, thirdAction);
    }

    public static Action1 create(OrderDetailViewHolder holder, final Action1 firstAction, final Action1 secondAction, final Action1 thirdAction) {
        return get(holder, firstAction, secondAction, thirdAction);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the emitted value is not an
        // OrderPayableJudgeEntity.
        holder.setPay(firstAction, secondAction, thirdAction, (OrderPayableJudgeEntity) o);
    }
}
