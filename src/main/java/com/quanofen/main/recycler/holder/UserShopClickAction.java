package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderUserInfoEntity;

import rx.functions.Action1;

/**
 * Action1 that binds the holder to one user info entity and forwards each emitted value with it.
 * The entity does not change after the factory call, whatever the holder shows later.
 */
final class UserShopClickAction implements Action1 {
    private final OrderDetailViewHolder arg$1;
    private final OrderUserInfoEntity arg$2;

    private UserShopClickAction(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        this.arg$1 = orderDetailViewHolder;
        this.arg$2 = orderUserInfoEntity;
    }

    private static Action1 get$Lambda(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new UserShopClickAction(orderDetailViewHolder, orderUserInfoEntity);
    }

    public static Action1 lambdaFactory$(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new UserShopClickAction(orderDetailViewHolder, orderUserInfoEntity);
    }

    @Override
    public void call(Object obj) {
        this.arg$1._lambda$null$392(this.arg$2, obj);
    }
}
