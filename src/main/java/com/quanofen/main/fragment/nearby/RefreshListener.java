/*
 * Handles pull-to-refresh on the nearby search list. It empties the fragment's shared item list,
 * scrolls back to the top, clears the fragment's subscriptions and reissues the first-page search
 * with the fragment's category, keyword and filters. Success uses the fragment's normal success
 * action, so the list is replaced. Failure stops the spinner, marks loading as complete and resets
 * the menu items.
 */
package com.quanofen.main.fragment.nearby;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.lib.command.GCCoreManager;

import rx.android.app.AppObservable;

import unnamed.NearbyContextInnerRefreshErrorAction;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NearbyContextFragment fragment;

    RefreshListener(NearbyContextFragment fragment) {
        this.fragment = fragment;
    }

    public static void onRefreshFailure(RefreshListener source, Throwable e) {
        source.onRefreshFailed(e);
    }

    private void onRefreshFailed(Throwable e) {
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.setLoadCount(true);
        fragment.updateMenuItems(false);
    }

    @Override
    public void onRefresh() {
        // This empties the same list the adapter and parent fragment hold; on success,
        // replaceResults refills it.
        fragment.dataList.clear();
        fragment.recyclerView.getRecyclerView().getLayoutManager().scrollToPosition(0);

        if (fragment.subscriptions != null) {
            fragment.subscriptions.clear();
        }

        // A null filter is sent as an empty name or id -1, as in reloadResults, so both requests
        // are built the same way.
        fragment.subscriptions.add(
                AppObservable.bindFragment(
                        fragment,
                        GCCoreManager.getInstance().getSearch4(
                                fragment.category.id,
                                fragment.keyword,
                                fragment.orderFilter == null ? "" : fragment.orderFilter.name,
                                fragment.distanceFilter == null ? -1 : fragment.distanceFilter.id,
                                fragment.businessFilter == null ? -1 : fragment.businessFilter.id,
                                fragment.flagFilter == null ? "" : fragment.flagFilter.name
                        )
                )
                        .subscribe(fragment.searchSuccessAction(), NearbyContextInnerRefreshErrorAction.create(this))

        );
    }
}
