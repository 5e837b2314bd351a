/*
 * Contract for view models that load a bound payment account and expose its type, number, name,
 * status, error and load completion as subjects.
 */
package com.quanofen.viewmodel.shop;

import rx.subjects.BehaviorSubject;

public interface BaseBindDetailViewModel {
    void bindUiDetail();
    void clearDetailError();
    BehaviorSubject<Throwable> getDetailError();
    BehaviorSubject<Object> getLoadDetailComplete();
    BehaviorSubject<String> getBindType();
    BehaviorSubject<String> getBindNo();
    BehaviorSubject<String> getBindName();
    BehaviorSubject<String> getBindStatus();
}
