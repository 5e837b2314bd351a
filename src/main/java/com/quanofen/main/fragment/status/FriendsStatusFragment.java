/*
 * Friends' status feed built on BaseStatusFragment. At most one timeline request is kept in
 * pendingCommand. Each new load cancels the previous one before it starts; loads come from
 * refresh, more-loading, visibility changes and activity results. The first load runs shortly
 * after the views are set up, with search coordinates taken from the cached location.
 */
package com.quanofen.main.fragment.status;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.api.timeline.RedPointFriendEvent;
import com.quanofen.main.R;
import com.quanofen.model.cache.LocationCache;

public class FriendsStatusFragment extends BaseStatusFragment {
    /**
     * The request in flight. Each new load cancels it and replaces it.
     */
    GCCommand pendingCommand;

    @Override
    public void initViews() {
        super.initViews();
        Location loc = LocationCache.getInstance().getSearchLocation();
        searchParams.setLat(loc.getLatitude());
        searchParams.setLon(loc.getLongitude());
        // Delays the first refresh by 500 ms. startRefresh shows the spinner and then calls
        // onRefresh.
        list.postDelayed(this::startRefresh, 500);
    }

    /**
     * 更新列表为空时界面显示
     */
    @Override
    protected void updateEmptyState() {
        // With no friends the empty view shows the empty-friends text. With friends but no
        // statuses it shows the empty-status text.
        if (GCCoreManager.getInstance().getListMyFriendEntity() == null ||
                GCCoreManager.getInstance().getListMyFriendEntity().size() == 0) {
            list.setEmptyTitleText(R.string.empty_friends);
        } else {
            list.setEmptyTitleText(R.string.empty_friends_status);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on any visibility change, shown or hidden, as long as the red-point friend count
        // is above zero.
        if (GCCoreManager.getInstance().timeline().getRedPointFriendCount() > 0) {
            if (pendingCommand != null) {
                pendingCommand.Cancel();
                pendingCommand = null;
            }
            pendingCommand = GCCoreManager.getInstance().timeline().Friend(listObserver);
            pendingCommand.Execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (adapter.getList().isEmpty()) {
            return;
        }
        // Cancelling here also drops an unfinished refresh, so that refresh's page is never
        // applied.
        if (pendingCommand != null) {
            pendingCommand.Cancel();
            pendingCommand = null;
        }
        // Pages from the id of the last loaded status; an empty list has nothing to page from.
        pendingCommand = GCCoreManager.getInstance().timeline().FriendNext(moreObserver, adapter.getItem(adapter.getList().size() - 1).id);
        pendingCommand.Execute();
    }

    @Override
    public void onRefresh() {
        if (pendingCommand != null) {
            pendingCommand.Cancel();
            pendingCommand = null;
        }
        // Results go to listObserver, which replaces the list contents.
        pendingCommand = GCCoreManager.getInstance().timeline().Friend(listObserver);
        pendingCommand.Execute();
    }

    public void onEventMainThread(FriendsStatusFragment friendsStatusFragment) {
        // Applies the mode of a posted fragment, such as the one posted when a comment is deleted.
        setMode(friendsStatusFragment.mode);
    }

    /**
     * 使用EventBus通知显示好友状态红点，不做处理
     */
    public void onEventMainThread(RedPointFriendEvent redPointFriendEvent) {
    }

    public void startRefresh() {
        // The spinner is set here because onRefresh itself only issues the request.
        list.getSwipeToRefresh().setRefreshing(true);
        onRefresh();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result triggers a reload, whatever the request code, for example after the report
        // screen returns.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            if (pendingCommand != null) {
                pendingCommand.Cancel();
                pendingCommand = null;
            }
            pendingCommand = GCCoreManager.getInstance().timeline().Friend(listObserver);
            pendingCommand.Execute();
        }
    }
}
