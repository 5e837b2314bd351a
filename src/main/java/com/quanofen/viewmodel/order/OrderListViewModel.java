/*
 * Describes a paged order list: bindUi starts loading, pageNext asks for the following page, and
 * the result and failures arrive through the load, next-page and error subjects.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public interface OrderListViewModel {
    BehaviorSubject<Boolean>                getIsLoadNext();
    /**
     * A plain boolean beside the getIsLoadNext subject, for callers that need the value at once
     * rather than a stream.
     */
    boolean                                 isLoadNext();
    BehaviorSubject<Integer>                getLoadNextComplete();
    BehaviorSubject<Object>                 getLoadComplete();
    BehaviorSubject<Throwable>              getError();
    void                                    clearListError();
    void                                    pageNext();
    void                                    bindUi();

    OrderListItemViewModel getItem();
    /**
     * Returns an action that receives the footer adapter the list view uses.
     */
    Action1<BaseFooterViewAdapter>          setAdapter();
}
