/*
 * Receives the first list of my activities. It appends them to the fragment's shared entities
 * list, hands that list to the adapter, and falls back to the empty view when the list is still
 * empty.
 */
package unnamed;

import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.MyActivityExpiredListFragment;

import java.util.ArrayList;

import rx.Observer;

/**
 * My activities loaded: listed, or the empty view when there are none.
 */
public final class ExpiredListObserver implements Observer<ArrayList<UIActivityEntity>> {
    private final MyActivityExpiredListFragment fragment;

    public ExpiredListObserver(MyActivityExpiredListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors only show a toast; entities and the adapter stay as they were.
        fragment.showToast(fragment.getErrorMessage(e));
    }

    @Override
    public void onNext(ArrayList<UIActivityEntity> activities) {
        // Appends to the shared list, so rows already present stay and a repeated delivery adds
        // the same rows again.
        fragment.entities.addAll(activities);
        MyActivityExpiredListFragment.getAdapterOf(fragment).setData(fragment.entities);
        // Checked after appending, so the empty view shows only when the earlier rows and this
        // result are both empty.
        if (fragment.entities.isEmpty()) {
            ((BaseActivity) fragment.getActivity()).setEmptyView(fragment.listView, 0, 0, null);
        }
    }
}
