package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderScoreJudgeEntity;

import rx.functions.Action1;

/**
 * Same shape as the score judge action beside it: a static call with the captured entity, the
 * inner Action1 and the emitted value, routed to a different static method.
 */
final class SellerScoreFixAction implements Action1 {
    private final OrderScoreJudgeEntity arg$1;
    private final Action1 arg$2;

    private SellerScoreFixAction(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        this.arg$1 = orderScoreJudgeEntity;
        this.arg$2 = action1;
    }

    private static Action1 get$Lambda(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        return new SellerScoreFixAction(orderScoreJudgeEntity, action1);
    }

    public static Action1 lambdaFactory$(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        return new SellerScoreFixAction(orderScoreJudgeEntity, action1);
    }

    @Override
    public void call(Object obj) {
        OrderDetailViewHolder._lambda$null$415(this.arg$1, this.arg$2, obj);
    }
}
