package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderUserInfoEntity;

import rx.functions.Action1;

/**
 * Action1 that binds the holder to one user info entity and forwards each emitted value with it,
 * uncast, to a different holder method than its neighbours.
 */
final class UserMessageClickAction implements Action1 {
    private final OrderDetailViewHolder arg$1;
    private final OrderUserInfoEntity arg$2;

    private UserMessageClickAction(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        this.arg$1 = orderDetailViewHolder;
        this.arg$2 = orderUserInfoEntity;
    }

    private static Action1 get$Lambda(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new UserMessageClickAction(orderDetailViewHolder, orderUserInfoEntity);
    }

    public static Action1 lambdaFactory$(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new UserMessageClickAction(orderDetailViewHolder, orderUserInfoEntity);
    }

    @Override
    public void call(Object obj) {
        this.arg$1._lambda$null$393(this.arg$2, obj);
    }
}
