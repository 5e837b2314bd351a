/*
 * Pairs an OrderDetailViewHolder with one OrderUserInfoEntity in an RxJava Action1; each emission
 * is passed to the holder together with that stored entity.
 */
package com.quanofen.main.recycler.holder;

import com.quanofen.model.entity.order.OrderUserInfoEntity;

import rx.functions.Action1;

/**
 * Action1 that binds the holder to one user info entity and passes each emission on with it,
 * uncast. The entity stays the one captured when the factory ran.
 */
final class UserCallClickAction implements Action1 {
    private final OrderDetailViewHolder holder;
    private final OrderUserInfoEntity entity;

    private UserCallClickAction(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        this.holder = orderDetailViewHolder;
        this.entity = orderUserInfoEntity;
    }

    private static Action1 get(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new UserCallClickAction(orderDetailViewHolder, orderUserInfoEntity);
    }

    public static Action1 create(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new UserCallClickAction(orderDetailViewHolder, orderUserInfoEntity);
    }

    @Override
    public void call(Object obj) {
        // The entity goes first and the emitted value follows as a plain Object, so its type is
        // whatever the source stream emits.
        this.holder._lambda$null$394(this.entity, obj);
    }
}
