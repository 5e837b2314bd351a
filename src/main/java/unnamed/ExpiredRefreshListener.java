/*
 * Handles the pull gestures of the expired activities list. Pull-to-refresh only stops the
 * spinner, and load-more requests another page, with the result going to the fragment's
 * expiredObserver.
 */
package unnamed;

import com.quanofen.main.fragment.MyActivityExpiredListFragment;
import com.quanofen.main.refreshview.RefreshListView;

/**
 * Load-more of my activities asks for the next page of the expired ones.
 */
public final class ExpiredRefreshListener implements RefreshListView.RefreshListViewListener {
    private final MyActivityExpiredListFragment fragment;

    public ExpiredRefreshListener(MyActivityExpiredListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Refresh reloads nothing; it only ends the indicator.
        fragment.listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page requested is incrementPage's return value plus 1; for example, a return value
        // of 1 requests page 2.
        ActivityService.getInstance().getMyExpiredActivities(fragment.expiredObserver, MyActivityExpiredListFragment.incrementPage(fragment) + 1).execute();
    }
}
