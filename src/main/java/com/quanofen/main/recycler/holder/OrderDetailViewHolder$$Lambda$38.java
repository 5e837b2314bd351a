package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderScoreJudgeEntity;

import rx.functions.Action1;

/**
 * Same shape as the score judge action beside it: a static call with the captured entity, the
 * inner Action1 and the emitted value, routed to a different static method.
 */
final class OrderDetailViewHolder$$Lambda$38 implements Action1 {
    private final OrderScoreJudgeEntity arg$1;
    private final Action1 arg$2;

    private OrderDetailViewHolder$$Lambda$38(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        this.arg$1 = orderScoreJudgeEntity;
        this.arg$2 = action1;
    }

    private static Action1 get$Lambda(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        return new OrderDetailViewHolder$$Lambda$38(orderScoreJudgeEntity, action1);
    }

    public static Action1 lambdaFactory$(OrderScoreJudgeEntity orderScoreJudgeEntity, Action1 action1) {
        return new OrderDetailViewHolder$$Lambda$38(orderScoreJudgeEntity, action1);
    }

    @Override
    public void call(Object obj) {
        OrderDetailViewHolder._lambda$null$415(this.arg$1, this.arg$2, obj);
    }
}
