/*
 * Loads the activity order list through SellModel and hands it to sendUi. It reports errors and
 * completion on the inherited subjects and labels counts with the activity format string.
 */
package com.quanofen.viewmodel.sell;

import com.quanofen.main.R;
import com.quanofen.model.sell.SellModel;

import rx.functions.Func1;

public class ActivityOrderListViewModel extends ProductOrderListViewModel {
    public ActivityOrderListViewModel(Object context) {
        super(context);
    }

    @Override
    public void bindUi() {
        subscribe(SellModel.getSellActivityOrderList(),(list) -> {
            sendUi(list);
        },(error) -> {
            this.error.onNext(error);
        }, () -> {

            // onComplete is a subject, so an empty string is pushed as the completion signal.
            this.onComplete.onNext("");
        });
    }

    @Override
    protected Func1<Integer, String> getFuncCountName() {
        return (count)-> getString(R.string.text_activity_format_count,count);
    }
}
