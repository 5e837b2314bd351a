/*
 * Fills the inherited list adapter from the joined-activity source instead of the created-activity
 * one.
 */
package com.quanofen.viewmodel.activity;

import com.quanofen.model.activity.ActivityModel;

public class MyJoinedActivityListViewModel extends MyCreateActivityListViewModel {

    public MyJoinedActivityListViewModel(Object view) {
        super(view);
    }

    @Override
    public void bind() {
        // Both the error and completion paths push an empty string to load, so load fires either
        // way.
        subscribe(ActivityModel.getMyJoinedActivityList(), list -> adapter.setList(list), e -> load.onNext(""), () -> load.onNext(""));
    }
}
