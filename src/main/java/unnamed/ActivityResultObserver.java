/*
 * Receives one page of expired activities for MyActivityListFragment. It stops the load-more
 * indicator, appends the page to the fragment's shared entities, refreshes the adapter and turns
 * load-more off after the last page. Errors stop the indicator and show a toast.
 */
package unnamed;

import com.quanofen.lib.result.GCGetMyExpiredActivityResult;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.MyActivityListFragment;

import rx.Observer;

/**
 * A page of my expired activities: appended to the list; loading more stays on while pages remain.
 */
public final class ActivityResultObserver implements Observer<GCGetMyExpiredActivityResult> {
    private final MyActivityListFragment fragment;

    public ActivityResultObserver(MyActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Stopped on the error path as well as on success, so a failed page does not leave the
        // indicator running.
        fragment.listView.stopLoadMore();
        fragment.showToast(fragment.getErrorMessage(e));
    }

    @Override
    public void onNext(GCGetMyExpiredActivityResult result) {
        fragment.listView.stopLoadMore();
        fragment.entities.addAll(result.getActivity());
        MyActivityListFragment.getAdapterOf(fragment).setData(fragment.entities);
        // Page 2 of 3 keeps load-more on; page 3 of 3 turns it off, and so does a page count of 0.
        fragment.listView.setPullLoadEnable(result.getCurrentPage() < result.getPageCount());
        // Checked after appending, so the empty view appears only when neither earlier pages nor
        // this one added anything.
        if (fragment.entities.isEmpty()) {
            ((BaseActivity) fragment.getActivity()).setEmptyView(fragment.listView, 0, 0, null);
        }
    }
}
