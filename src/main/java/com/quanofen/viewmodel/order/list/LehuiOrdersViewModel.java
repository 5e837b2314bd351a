/*
 * Loads Lehui orders from OrderModel into the inherited adapter. It replaces the list on bindUi,
 * appends on onPageNext, and then tells nextAction whether the page was non-empty. Unlike the
 * other list view models shown, it overrides the order-code formatter, so any code passed through
 * it is prefixed with the text_lehui_code string resource.
 */
package com.quanofen.viewmodel.order.list;

import com.quanofen.main.R;
import com.quanofen.model.order.OrderModel;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class LehuiOrdersViewModel extends BaseOrdersListViewModel{

    public LehuiOrdersViewModel(Object user) {
        super(user);
    }

    @Override
    public void bindUi(String name, Action1<Boolean> nextAction, Action0 completeAction) {
        subscribe(
                OrderModel.getLehuiOrders(),
                orders -> {
                    if(adapter != null)
                        adapter.setList(orders);

                    // A page of 0 orders maps to false, and a page of 5 orders maps to true.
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
                OrderModel.getLehuiOrdersNext(),
                orders -> {
                    if(adapter != null)
                        adapter.addList(orders);

                    Observable.just(orders.size())
                            .map(count -> count > 0)
                            .subscribe(nextAction);
                },
                e -> error.onNext(e),
                completeAction);
    }

    @Override
    protected Func1<String, String> getFuncOrderCode(){
        // The label is fetched on each call, so a code "A1" becomes the label directly followed by
        // "A1", with no separator added.
        return s -> getString(R.string.text_lehui_code) + s;
    }

}
