/*
 * Shows the user's combined group feed as a tab. It loads through timeline().Group into the
 * inherited listObserver and pages through GroupNext into moreObserver. A refresh also clears the
 * group red point and posts a RedPointGroupEvent with 0. As in the other status fragments, a
 * running request held in pendingCommand is cancelled before a new one starts.
 */
package com.quanofen.main.fragment.status;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.api.timeline.RedPointGroupEvent;
import com.quanofen.main.R;
import com.quanofen.main.util.EventBusUtil;
import com.quanofen.model.cache.LocationCache;

import unnamed.GroupTabRunnable;

public class GroupTabFragment extends BaseStatusFragment {

    public static void refresh(GroupTabFragment groupTabFragment) {
        groupTabFragment.beginRefresh();
    }

    private void beginRefresh() {
        list.getSwipeToRefresh().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Tab mode, unlike GroupStatusFragment, which turns it off.
        adapter.setIsTab(true);
        adapter.setFragment(this);
        Location location = LocationCache.getInstance().getSearchLocation();
        searchParams.setLat(location.getLatitude());
        searchParams.setLon(location.getLongitude());
        list.postDelayed(GroupTabRunnable.create(this), 500L);
    }

    @Override
    protected void updateEmptyState() {
        // The group-status message is used only when both the group list and the activity list are
        // non-null and non-empty; if either one is null or empty, the group-activity message is
        // shown.
        if (GCCoreManager.getInstance().getGroupList() != null
                && GCCoreManager.getInstance().getGroupList().size() > 0
                && GCCoreManager.getInstance().getActivityList() != null
                && GCCoreManager.getInstance().getActivityList().size() > 0) {
            list.setEmptyTitleText(R.string.empty_group_status);
        } else {
            list.setEmptyTitleText(R.string.empty_group_activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // This reload is not stored in pendingCommand, so onRefresh and onMoreAsked cannot cancel
            // it.
            GCCoreManager.getInstance().timeline().Group(listObserver).Execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onEventMainThread(GroupTabFragment groupTabFragment) {
        setMode(groupTabFragment.mode);
    }

    public void onEventMainThread(RedPointGroupEvent event) {

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (pendingCommand != null) {
            pendingCommand.Cancel();
            pendingCommand = null;
        }
        // As in GroupStatusFragment, an empty list has no last item to page from.
        if (adapter.getList().isEmpty()) {
            return;
        }
        // The cursor is the id of the last item in the adapter's list.
        pendingCommand = GCCoreManager.getInstance().timeline().GroupNext(moreObserver, adapter.getItem(adapter.getList().size() - 1).id);
        pendingCommand.Execute();
    }

    @Override public void onRefresh() {
        if (pendingCommand != null) {
            pendingCommand.Cancel();
            pendingCommand = null;
        }
        pendingCommand = GCCoreManager.getInstance().timeline().Group(listObserver);
        pendingCommand.Execute();
        // The red point is cleared and the count of 0 is posted right after the request starts,
        // without waiting for its result.
        GCCoreManager.getInstance().timeline().removeRedPointGroup();
        EventBusUtil.getInitialize().post(new RedPointGroupEvent(0));
    }

    GCCommand pendingCommand;
}
