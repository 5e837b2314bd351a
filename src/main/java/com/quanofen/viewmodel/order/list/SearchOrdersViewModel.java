/*
 * Runs an order search and feeds the results to the inherited adapter. bindUi searches for a
 * non-empty key and replaces the list, and onPageNext fetches the next page for the remembered key
 * and appends it. Both tell uiTip whether that page held any orders and pass failures to the
 * inherited error stream.
 */
package com.quanofen.viewmodel.order.list;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.model.order.OrderModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class SearchOrdersViewModel extends BaseOrdersListViewModel {

    /**
     * Set only by bindUi when it gets a non-empty key, and reused by onPageNext, so it stays null
     * until such a search runs.
     */
    private String searchKey = null;         // 搜索订单的内容

    public SearchOrdersViewModel(Object context) {
        super(context);
    }

    @Override
    public void bindUi(String key,Action1<Boolean> uiTip, Action0 complete) {
        if (!TextUtils.isEmpty(key)) {
            searchKey = key;
            subscribe(OrderModel.getSearchOrders(searchKey)
                    , (List _list) -> {
                        if (adapter != null) adapter.setList(_list);
                        // Turns the result count into the flag given to uiTip: 0 orders gives
                        // false, and 3 gives true.
                        Observable.just(_list.size())
                                .map(integer -> integer > 0)
                                .subscribe(uiTip);
                    }
                    , (Throwable error) -> this.error.onNext(error)
                    , complete
            );
        }
        else{
            // An empty key clears the shown list without querying, reports false, and then still
            // calls complete.
            if (adapter != null) adapter.setList(Lists.newArrayList());
            Observable.just(false)
                    .subscribe(uiTip, throwable -> {}, complete);
        }
    }

    @Override
    public void onPageNext(Action1<Boolean> uiTip, Action0 complete) {
        subscribe(OrderModel.getSearchOrdersNext(searchKey)
                , (List _list) -> {
                    if (adapter != null) adapter.addList(_list);
                    Observable.just(_list.size())
                            .map(integer -> integer > 0)
                            .subscribe(uiTip);
                }
                , (Throwable error) -> this.error.onNext(error)
                , complete
        );
    }

}
