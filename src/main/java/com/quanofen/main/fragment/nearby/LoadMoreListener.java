/*
 * Requests the next page of the nearby search list when the recycler view asks for more. It clears
 * the fragment's subscriptions, then subscribes to the core manager's next-page search, bound to
 * the fragment's lifecycle. Results go to the fragment's load-more action. On failure it resets
 * the menu items, ends the refresh indicator and marks loading as complete.
 */
package com.quanofen.main.fragment.nearby;

import com.quanofen.lib.command.GCCoreManager;
import com.malinskiy.superrecyclerview.OnMoreListener;

import rx.android.app.AppObservable;

import unnamed.NearbyContextInnerLoadMoreErrorAction;

public class LoadMoreListener implements OnMoreListener {
    final NearbyContextFragment fragment;

    LoadMoreListener(NearbyContextFragment fragment) {
        this.fragment = fragment;
    }

    public static void onMoreFailure(LoadMoreListener source, Throwable e) {
        source.onMoreFailed(e);
    }

    private void onMoreFailed(Throwable e) {
        fragment.updateMenuItems(false);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.setLoadCount(true);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition)
    {
        if (fragment.subscriptions != null) {
            fragment.subscriptions.clear();
        }

        fragment.subscriptions.add(
                AppObservable.bindFragment(fragment, GCCoreManager.getInstance().getSearch4Next())
                .subscribe(fragment.loadMoreAction(), NearbyContextInnerLoadMoreErrorAction.create(this))
        );
    }

}
