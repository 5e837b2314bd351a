/*
 * Rx Action1 that hands the stored score judge entity, the stored inner Action1 and each emitted
 * value to the static holder method _lambda$null$415, with no holder instance needed.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderScoreJudgeEntity;

import rx.functions.Action1;

/**
 * Same shape as BuyerScoreFixAction: a static call with the captured entity, the
 * inner Action1 and the emitted value, routed to a different static method.
 */
final class SellerScoreFixAction implements Action1 {
    private final OrderScoreJudgeEntity entity;
    private final Action1 action;

    private SellerScoreFixAction(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        this.entity = orderScoreJudgeEntity;
        this.action = action1;
    }

    private static Action1 get(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        return new SellerScoreFixAction(orderScoreJudgeEntity, action1);
    }

    public static Action1 create(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        return new SellerScoreFixAction(orderScoreJudgeEntity, action1);
    }

    @Override
    public void call(Object obj) {
        // The emitted value is passed on uncast, so any check of its type happens in the static
        // method.
        OrderDetailViewHolder._lambda$null$415(this.entity, this.action, obj);
    }
}
