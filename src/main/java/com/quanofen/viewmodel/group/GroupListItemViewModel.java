/*
 * Row data for a group list, each held as a BehaviorSubject so a binding receives the latest id,
 * logo or name on subscribing.
 */
package com.quanofen.viewmodel.group;

import com.quanofen.viewmodel.RecyclerViewItemBind;

import rx.subjects.BehaviorSubject;

/**
 *
 * 群组列表item实体层
 */
public interface GroupListItemViewModel extends RecyclerViewItemBind {
    public BehaviorSubject<Long> getId();
    public BehaviorSubject<String> getLogo();
    public BehaviorSubject<String> getName();
}
