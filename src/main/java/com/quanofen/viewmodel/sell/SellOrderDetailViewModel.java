/*
 * Order-detail view model for seller orders. It fetches an order by id, keeps the entity and its
 * order id, and passes that id back through the activity's intent before signalling the UI.
 */
package com.quanofen.viewmodel.sell;

import android.support.annotation.NonNull;

import com.quanofen.model.sell.SellModel;
import com.quanofen.viewmodel.order.OrderDetailViewModel;

import rx.functions.Action1;

public class SellOrderDetailViewModel  extends OrderDetailViewModel{

    private long orderId = 0;


    public SellOrderDetailViewModel(Object o) {
        super(o);
        isSellOrder = true;
    }

    @Override
    public void bind(@NonNull Long id, long lessonId, String mobile, Action1<String> func){
        // The order is loaded by the id argument.
        subscribe(SellModel.getSellOrder(id)
                , (entity) -> {
                    this.entity = entity;
                    // The id comes from the loaded entity, not the argument, so getOrderId returns
                    // 0 until a load succeeds.
                    orderId = this.entity.order.id;

                    getActivity().getIntent().putExtra("KEY_ID",orderId);

                    // The UI is told to bind only after the entity and the intent extra are set.
                    sendUiBind();

                }, (e) -> {
                    error.onNext(e);
                }, () -> {
                    loadOnComplete.onNext("");
                });
    }

    public long getOrderId() {
        return orderId;
    }
}
