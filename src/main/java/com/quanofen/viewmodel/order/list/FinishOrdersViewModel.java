/*
 * Loads finished product orders from OrderModel into the inherited adapter. bindUi replaces the
 * adapter's contents with the first page, and onPageNext appends the next page. Each result
 * becomes a flag for nextAction that is true only when the page held orders. Errors go to the
 * inherited error stream, and completeAction goes to the inherited subscribe helper.
 */
package com.quanofen.viewmodel.order.list;

import com.quanofen.model.order.OrderModel;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class FinishOrdersViewModel extends BaseOrdersListViewModel{

    public FinishOrdersViewModel(Object user) {
        super(user);
    }

    @Override
    public void bindUi(String name, Action1<Boolean> nextAction, Action0 completeAction) {
        subscribe(
                OrderModel.getFinishProductOrders(),
                orders -> {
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
                OrderModel.getFinishProductOrdersNext(),
                orders -> {
                    // addList keeps the pages already loaded, unlike setList in bindUi, which
                    // replaces them.
                    if(adapter != null)
                        adapter.addList(orders);

                    Observable.just(orders.size())
                            .map(count -> count > 0)
                            .subscribe(nextAction);
                },
                e -> error.onNext(e),
                completeAction);
    }
}
