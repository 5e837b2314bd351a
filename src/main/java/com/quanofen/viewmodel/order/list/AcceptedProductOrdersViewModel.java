/*
 * Loads accepted product orders from OrderModel into the inherited adapter. bindUi replaces the
 * adapter's list with the first page, and onPageNext appends the following page. Both then tell
 * nextAction whether the page held any orders, send failures to the inherited error stream and
 * hand completeAction to the inherited subscribe helper.
 */
package com.quanofen.viewmodel.order.list;

import com.quanofen.model.order.OrderModel;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 接受订单
 */
public class AcceptedProductOrdersViewModel extends BaseOrdersListViewModel{

    public AcceptedProductOrdersViewModel(Object user) {
        super(user);
    }

    @Override
    public void bindUi(String name, Action1<Boolean> nextAction, Action0 completeAction) {
        subscribe(
                OrderModel.getAcceptedProductOrders(),
                orders -> {
                    // With no adapter set, the orders are dropped, but nextAction still receives
                    // the non-empty check.
                    if(adapter != null)
                        adapter.setList(orders);

                    Observable.just(orders.size())
                            .map(count -> count > 0)
                            .subscribe(nextAction);
                },
                e -> error.onNext(e),
                completeAction);
    }

    @Override
    public void onPageNext(Action1<Boolean> nextAction, Action0 completeAction) {
        subscribe(
                OrderModel.getAcceptedProductOrdersNext(),
                orders -> {
                    if(adapter != null)
                        adapter.addList(orders);

                    // Maps the page size to a flag, so 3 orders give true and 0 give false.
                    Observable.just(orders.size())
                            .map(count -> count > 0)
                            .subscribe(nextAction);
                },
                e -> error.onNext(e),
                completeAction);
    }
}
