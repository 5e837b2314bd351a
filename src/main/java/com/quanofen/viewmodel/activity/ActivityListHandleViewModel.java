/*
 * Lets a list screen fetch item view models by position and receive the adapter that displays
 * them.
 */
package com.quanofen.viewmodel.activity;

import com.quanofen.main.adapter.ArrayListAdapter;

public interface ActivityListHandleViewModel {

    ActivityListItemViewModel getActivityItemViewModel(final int position);

    void setActivityAdapter(ArrayListAdapter activityAdapter);
}
