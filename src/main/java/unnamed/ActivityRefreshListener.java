/*
 * Handles the activity list's pull gestures in MyActivityListFragment. Pull-to-refresh only ends
 * the spinner and does not reload. Load-more asks for another page of expired activities, with the
 * results going to the fragment's expiredObserver.
 */
package unnamed;

import com.quanofen.main.fragment.MyActivityListFragment;
import com.quanofen.main.refreshview.RefreshListView;

/**
 * Load-more of my activities asks for the next page of the expired ones.
 */
public final class ActivityRefreshListener implements RefreshListView.RefreshListViewListener {
    private final MyActivityListFragment fragment;

    public ActivityRefreshListener(MyActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Requests page incrementPage(fragment) + 1, so a return value of 1 asks for page 2. The
        // Call is executed right away.
        ActivityService.getInstance().getMyExpiredActivities(fragment.expiredObserver, MyActivityListFragment.incrementPage(fragment) + 1).execute();
    }
}
