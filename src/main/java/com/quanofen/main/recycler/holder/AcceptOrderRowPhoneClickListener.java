/*
 * Turns a click into a call on an OrderDetailViewHolder, passing along the entity this listener
 * was built with. create takes the holder and the entity and returns a new listener each time, so
 * rows built from separate calls share nothing.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;

import com.quanofen.model.entity.order.OrderUserInfoEntity;

/**
 * Click listener that binds the holder to one user info entity. The entity is captured at
 * creation, so a listener built for one order keeps pointing at it after the holder is rebound.
 */
final class AcceptOrderRowPhoneClickListener implements View.OnClickListener {
    /**
     * The listener holds the holder strongly, so the holder stays reachable for as long as the
     * view keeps this listener.
     */
    private final OrderDetailViewHolder holder;
    /**
     * Stored as given, with no null check.
     */
    private final OrderUserInfoEntity entity;

    private AcceptOrderRowPhoneClickListener(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        this.holder = orderDetailViewHolder;
        this.entity = orderUserInfoEntity;
    }

    private static View.OnClickListener get(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new AcceptOrderRowPhoneClickListener(orderDetailViewHolder, orderUserInfoEntity);
    }

    public static View.OnClickListener create(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new AcceptOrderRowPhoneClickListener(orderDetailViewHolder, orderUserInfoEntity);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed along together with the captured entity.
        this.holder._lambda$null$421(this.entity, view);
    }
}
