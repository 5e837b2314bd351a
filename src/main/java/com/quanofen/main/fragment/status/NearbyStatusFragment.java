/*
 * Shows the nearby feed tab. It loads through timeline().Nearby and pages through NearbyNext,
 * cancelling any request held in pendingCommand first. It also hides or shows the parent tab
 * container's floating button as the list scrolls.
 */
package com.quanofen.main.fragment.status;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseTabLayout3Fragment;
import com.quanofen.model.cache.LocationCache;

import unnamed.NearbyStatusRunnable;

public class NearbyStatusFragment extends BaseStatusFragment {

    /**
     * Cast from getParentFragment in initViews, so this fragment must sit inside a
     * BaseTabLayout3Fragment or the cast throws ClassCastException.
     */
    BaseTabLayout3Fragment tabFragment;

    public static void refresh(NearbyStatusFragment nearbyStatusFragment) {
        nearbyStatusFragment.beginRefresh();
    }

    private void beginRefresh() {
        list.getSwipeToRefresh().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initViews() {
        super.initViews();
        tabFragment = (BaseTabLayout3Fragment) getParentFragment();
        adapter.setFragment(this);
        Location location = LocationCache.getInstance().getSearchLocation();
        searchParams.setLat(location.getLatitude());
        searchParams.setLon(location.getLongitude());
        list.postDelayed(NearbyStatusRunnable.create(this), 500L);
        list.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy, where the content moves up, hides the button; a negative dy shows
                // it again; dy of 0 changes nothing.
                if (dy > 0) {
                    tabFragment.getFloatingButton().hide(true);
                } else if (dy < 0) {
                    tabFragment.getFloatingButton().show(true);
                }
            }
        });
    }

    @Override
    protected void updateEmptyState() {
        list.setEmptyTitleText(R.string.empty_notice);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs when the container forwards the editor's result, as StatusMainFragment does.
        if (resultCode == Activity.RESULT_OK) {
            // This reload bypasses pendingCommand, so it is not cancelled by a later refresh.
            GCCoreManager.getInstance().timeline().Nearby(listObserver).Execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onEventMainThread(NearbyStatusFragment fragment) {
        setMode(fragment.mode);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (pendingCommand != null) {
            pendingCommand.Cancel();
            pendingCommand = null;
        }
        // The next page takes no cursor, and unlike the group tabs there is no empty-list check
        // before requesting it.
        pendingCommand = GCCoreManager.getInstance().timeline().NearbyNext(moreObserver);
        pendingCommand.Execute();
    }

    @Override public void onRefresh() {
        if (pendingCommand != null) {
            pendingCommand.Cancel();
            pendingCommand = null;
        }
        pendingCommand = GCCoreManager.getInstance().timeline().Nearby(listObserver);
        pendingCommand.Execute();
    }

    GCCommand pendingCommand;
}
