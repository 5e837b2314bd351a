/*
 * Contract for a view model that supplies a group list's item view model and publishes or accepts
 * its footer adapter.
 */
package com.quanofen.viewmodel.group;

import com.quanofen.main.recycler.adapter.BaseFooterViewAdapter;

import rx.Observable;

public interface GroupListHandleViewModel {
    public GroupListItemViewModel getGroupItemViewModel();
    public Observable<BaseFooterViewAdapter> getGroupAdapter();
    public void setGroupItemView(BaseFooterViewAdapter adapter);
}
