/*
 * Describes one row of an order list: each field is a BehaviorSubject, so a bound row view gets
 * the latest id, texts, price, time and comment state when it subscribes and again on every
 * change.
 */
package com.quanofen.viewmodel.order;

import com.quanofen.viewmodel.RecyclerViewItemBind;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public interface OrderListItemViewModel extends RecyclerViewItemBind {

    BehaviorSubject<Long>   getId();
    /**
     * Exposes the id as a plain Observable, so callers can read values but have no onNext to push
     * new ones.
     */
    Observable<Long>        getIdObservable();

    BehaviorSubject<Long>   getUserId();

    BehaviorSubject<String>  getOrderCodeWithName();

    BehaviorSubject<String>  getTitle();

    BehaviorSubject<String>  getTimeName();

    BehaviorSubject<String>  getName();

    BehaviorSubject<String>  getText();

    BehaviorSubject<String>  getLogo();

    BehaviorSubject<String>  getStatusName();

    BehaviorSubject<String>  getCommentBtnName();

    BehaviorSubject<Long>  getPrice();

    BehaviorSubject<Long>  getTime();

    BehaviorSubject<Boolean>  getCommentVisibility();

    BehaviorSubject<Integer>  getCommentType();
}
