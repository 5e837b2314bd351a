/*
 * Pairs an OrderDetailViewHolder with one OrderUserInfoEntity in an RxJava Action1, so every
 * emission reaches the holder's _lambda$null$393 along with the entity captured at creation.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderUserInfoEntity;

import rx.functions.Action1;

/**
 * Action1 that binds the holder to one user info entity and forwards each emitted value with it,
 * uncast, to a different holder method than UserCallClickAction and UserShopClickAction.
 */
final class UserMessageClickAction implements Action1 {
    private final OrderDetailViewHolder holder;
    /**
     * Set once by create; acting on a different user entity needs a new action.
     */
    private final OrderUserInfoEntity entity;

    private UserMessageClickAction(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        this.holder = orderDetailViewHolder;
        this.entity = orderUserInfoEntity;
    }

    private static Action1 get(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new UserMessageClickAction(orderDetailViewHolder, orderUserInfoEntity);
    }

    public static Action1 create(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new UserMessageClickAction(orderDetailViewHolder, orderUserInfoEntity);
    }

    @Override
    public void call(Object obj) {
        // Neither value is checked here: a null entity or any emitted object is handed on as is,
        // and dealing with it is up to the holder.
        this.holder._lambda$null$393(this.entity, obj);
    }
}
