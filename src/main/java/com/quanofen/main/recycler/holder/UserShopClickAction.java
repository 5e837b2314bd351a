/*
 * Pairs an OrderDetailViewHolder with one OrderUserInfoEntity in an RxJava Action1 and forwards
 * each emission, with that entity, to the holder's _lambda$null$392.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderUserInfoEntity;

import rx.functions.Action1;

/**
 * Action1 that binds the holder to one user info entity and forwards each emitted value with it.
 * The entity does not change after the factory call, whatever the holder shows later.
 */
final class UserShopClickAction implements Action1 {
    private final OrderDetailViewHolder holder;
    private final OrderUserInfoEntity entity;

    private UserShopClickAction(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        this.holder = orderDetailViewHolder;
        this.entity = orderUserInfoEntity;
    }

    private static Action1 get(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new UserShopClickAction(orderDetailViewHolder, orderUserInfoEntity);
    }

    /**
     * Builds a new action per call, so binding the holder to another entity needs a new create
     * call and subscription.
     */
    public static Action1 create(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new UserShopClickAction(orderDetailViewHolder, orderUserInfoEntity);
    }

    @Override
    public void call(Object obj) {
        // Neither the entity nor the emitted value is cast or checked before the holder receives
        // them.
        this.holder._lambda$null$392(this.entity, obj);
    }
}
