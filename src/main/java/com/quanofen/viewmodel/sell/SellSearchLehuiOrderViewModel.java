/*
 * Searches Lehui sell orders by a keyword and puts the result list into the inherited adapter;
 * setKey's action must run before bindUi, since the search reads key at call time.
 */
package com.quanofen.viewmodel.sell;

import com.quanofen.model.sell.SellModel;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class SellSearchLehuiOrderViewModel extends BaseSellLehuiOrderViewModel {

    /**
     * Starts empty, so bindUi before any setKey searches with "".
     */
    private String key = "";

    public SellSearchLehuiOrderViewModel(Object context) {
        super(context);
    }

    public void bindUi(Action0 action0) {
        subscribe(SellModel.searchSellLehuiOrder(key), new Action1<List>() {
            @Override
            public void call(List list) {
                // Results are dropped when no adapter is attached yet.
                if (adapter != null) adapter.setList(list);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // search errors are ignored
            }
        }, action0);
    }

    public Action1<String> setKey() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                key = s;
            }
        };
    }
}
