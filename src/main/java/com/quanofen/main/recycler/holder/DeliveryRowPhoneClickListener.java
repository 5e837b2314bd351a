package com.quanofen.main.recycler.holder;

import android.view.View;

import com.quanofen.model.entity.order.OrderUserInfoEntity;

/**
 * Click listener like the one above but routed to a different holder method. It keeps the user
 * info entity captured at creation, not the one bound to the holder when the click happens.
 */
final class DeliveryRowPhoneClickListener implements View.OnClickListener {
    private final OrderDetailViewHolder arg$1;
    private final OrderUserInfoEntity arg$2;

    private DeliveryRowPhoneClickListener(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        this.arg$1 = orderDetailViewHolder;
        this.arg$2 = orderUserInfoEntity;
    }

    private static View.OnClickListener get$Lambda(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new DeliveryRowPhoneClickListener(orderDetailViewHolder, orderUserInfoEntity);
    }

    public static View.OnClickListener lambdaFactory$(OrderDetailViewHolder orderDetailViewHolder, OrderUserInfoEntity orderUserInfoEntity) {
        return new DeliveryRowPhoneClickListener(orderDetailViewHolder, orderUserInfoEntity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$null$419(this.arg$2, view);
    }
}
