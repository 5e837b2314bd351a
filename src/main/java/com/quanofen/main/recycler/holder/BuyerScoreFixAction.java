/*
 * Rx Action1 that calls the static holder method _lambda$null$414 on each emitted value, passing
 * along the entity and inner action it was built with.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderScoreJudgeEntity;

import rx.functions.Action1;

/**
 * Holds no holder: it captures a score judge entity and another Action1 and calls a static holder
 * method with both, so it can run without a holder instance.
 */
final class BuyerScoreFixAction implements Action1 {
    private final OrderScoreJudgeEntity entity;
    /**
     * A raw Action1, so any value type is accepted here without a compile-time check.
     */
    private final Action1 action;

    private BuyerScoreFixAction(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        this.entity = orderScoreJudgeEntity;
        this.action = action1;
    }

    private static Action1 get(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        return new BuyerScoreFixAction(orderScoreJudgeEntity, action1);
    }

    public static Action1 create(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        // Builds a new action on each call; the same entity and inner action are reused on every
        // emission the action receives.
        return new BuyerScoreFixAction(orderScoreJudgeEntity, action1);
    }

    @Override
    public void call(Object obj) {
        // Both captured values are handed over with the raw emitted object; no cast is applied
        // here.
        OrderDetailViewHolder._lambda$null$414(this.entity, this.action, obj);
    }
}
