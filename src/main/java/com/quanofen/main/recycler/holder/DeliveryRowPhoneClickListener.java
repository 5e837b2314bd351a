/*
 * Forwards each click on a row to the holder's _lambda$null$419, passing the stored entity first
 * and the clicked view second.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;

import com.quanofen.model.entity.order.OrderUserInfoEntity;

/**
 * Click listener like AcceptOrderRowPhoneClickListener but routed to a different holder method. It
 * keeps the user info entity captured at creation, not the one bound to the holder when the click
 * happens.
 */
final class DeliveryRowPhoneClickListener implements View.OnClickListener {
    private final OrderDetailViewHolder holder;
    /**
     * Stored as given, with no null check.
     */
    private final OrderUserInfoEntity entity;

    private DeliveryRowPhoneClickListener(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        this.holder = orderDetailViewHolder;
        this.entity = orderUserInfoEntity;
    }

    private static View.OnClickListener get(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new DeliveryRowPhoneClickListener(orderDetailViewHolder, orderUserInfoEntity);
    }

    public static View.OnClickListener create(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        // Each call returns a fresh listener bound to its own entity, so separate rows do not
        // share one.
        return new DeliveryRowPhoneClickListener(orderDetailViewHolder, orderUserInfoEntity);
    }

    @Override
    public void onClick(View view) {
        // The listener keeps the holder reachable for as long as the view holds this listener.
        this.holder._lambda$null$419(this.entity, view);
    }
}
