/*
 * Shows the timeline of one group or activity, picked by the id and type in the launching intent:
 * type 13 loads through the activity calls, type 12 through the group calls, and any other type
 * loads nothing. Refresh, the editor's RESULT_OK and paging each cancel the request held in
 * pendingCommand before starting another, so this fragment keeps at most one of its own requests
 * open. Results come back through loadObserver, which replaces the list, or loadMoreObserver,
 * which appends to it. Both observers set isGuest from the returned role and rebuild the options
 * menu, whose write entry opens the editor. initViews must run before the other handlers, because
 * it reads entityId and entityType from the intent.
 */
package com.quanofen.main.fragment.status;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UIGroupTimeLineEntity;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.activity.TimeLineEditActivity;
import com.quanofen.model.cache.LocationCache;

import rx.Observer;

import unnamed.GroupStatusRunnable;

public class GroupStatusFragment extends BaseStatusFragment {

    /**
     * Starts true, so until the first result arrives the write menu shows only if the membership
     * checks or extraFlag allow it; each result then sets it from role == -1.
     */
    private boolean isGuest = true;
    private Long entityId;
    private Integer entityType;
    /**
     * Read from KEY_BOOLEAN; when true, the write menu is shown whatever the membership or guest
     * state.
     */
    private boolean extraFlag;

    /**
     * Turns on the swipe spinner before reloading, so a refresh started from code looks the same
     * as a user pull.
     */
    public static void refresh(GroupStatusFragment groupStatusFragment) {
        groupStatusFragment.beginRefresh();
    }

    private void beginRefresh() {
        list.getSwipeToRefresh().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initViews() {
        super.initViews();
        adapter.setIsTab(false);
        // Missing extras give -1; with type -1 neither the 13 nor the 12 branch matches, and no
        // request is ever sent.
        entityId = getActivity().getIntent().getLongExtra("KEY_ID", -1);
        entityType = getActivity().getIntent().getIntExtra("KEY_TYPE", -1);
        extraFlag = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", false);
        // With "empty" set, the editor opens at once for the same type and id, and its RESULT_OK
        // reloads the feed in onActivityResult.
        if (getActivity().getIntent().getBooleanExtra("empty", false)) {
            Intent intent = new Intent(getActivity(), TimeLineEditActivity.class);
            intent.putExtra("KEY_TYPE", entityType);
            intent.putExtra("KEY_ID", entityId);
            startActivityForResult(intent,0);
        }
        setHasOptionsMenu(true);
        adapter.setFragment(this);
        // The search location is copied into searchParams before the first load is posted.
        Location location = LocationCache.getInstance().getSearchLocation();
        searchParams.setLat(location.getLatitude());
        searchParams.setLon(location.getLongitude());
        setLoading(true);
        // The first load is not run inline: a runnable built from this fragment is posted to the
        // list 500 ms later, after the loading state is already on.
        list.postDelayed(GroupStatusRunnable.create(this), 500L);
    }

    @Override
    protected void updateEmptyState() {
        list.setEmptyTitleText(R.string.empty_notice);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (entityType.intValue() == 13) {
                // Only one request is kept in pendingCommand; a pending one is cancelled so its late
                // result cannot overwrite the new one.
                if (pendingCommand != null) {
                    pendingCommand.Cancel();
                    pendingCommand = null;
                }
                pendingCommand = GCCoreManager.getInstance().GetTimeLineActivity(loadObserver, entityId);
                pendingCommand.Execute();
            } else if (entityType.intValue() == 12) {
                if (pendingCommand != null) {
                    pendingCommand.Cancel();
                    pendingCommand = null;
                }
                pendingCommand = GCCoreManager.getInstance().GetTimeLineGroup(loadObserver, entityId);
                pendingCommand.Execute();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The write entry shows if the group or activity was joined, extraFlag is set, or the last
        // result marked the user as a non-guest; each result calls invalidateOptionsMenu, so this
        // check runs again with the new isGuest.
        if (GCCoreManager.getInstance().IsAddGroup(entityId) || GCCoreManager.getInstance().IsAddActivity(entityId)||
                extraFlag || !isGuest) {
            menuInflater.inflate(R.menu.write_menu, menu);
        }
    }

    /**
     * Copies the input mode from the fragment instance posted on the event bus.
     */
    public void onEventMainThread(GroupStatusFragment groupStatusFragment) {
        setMode(groupStatusFragment.mode);
    }

    @Override
    public void onEventMainThread(UserInfo userInfo) {
        super.onEventMainThread(userInfo);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The cancel comes before the empty check, so paging on an empty list still stops a
        // refresh that is running.
        if (pendingCommand != null) {
            pendingCommand.Cancel();
            pendingCommand = null;
        }
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (entityType.intValue() == 13) {
            // The paging cursor is the id of the last item shown; for example, with ids 50 down to
            // 41 on screen, the history request is sent with 41.
            pendingCommand = GCCoreManager.getInstance().GetTimeLineActivityHistory(loadMoreObserver, entityId, adapter.getItem(adapter.getItemCount() - 1).id);
            pendingCommand.Execute();
        } else if (entityType.intValue() == 12) {
            pendingCommand = GCCoreManager.getInstance().GetTimeLineGroupHistory(loadMoreObserver, entityId, adapter.getItem(adapter.getItemCount() - 1).id);
            pendingCommand.Execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_write) {
            Intent intent = new Intent(getActivity(), TimeLineEditActivity.class);
            intent.putExtra("KEY_TYPE", entityType);
            intent.putExtra("KEY_ID", entityId);
            startActivityForResult(intent,0);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override public void onRefresh() {
        if (pendingCommand != null) {
            pendingCommand.Cancel();
            pendingCommand = null;
        }
        if (entityType.intValue() == 13) {
            pendingCommand = GCCoreManager.getInstance().GetTimeLineActivity(loadObserver, entityId);
            pendingCommand.Execute();
        } else if (entityType.intValue() == 12) {
            pendingCommand = GCCoreManager.getInstance().GetTimeLineGroup(loadObserver, entityId);
            pendingCommand.Execute();
        }
    }

    GCCommand pendingCommand;

    protected Observer<UIGroupTimeLineEntity> loadObserver = new Observer<UIGroupTimeLineEntity>() {
        @Override
        public void onCompleted() {
            // The empty message is set only when the list is still empty once the request
            // completes.
            if (adapter.getAdapterItemCount() == 0) {
                updateEmptyState();
            }
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
            list.refreshComplete();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onNext(UIGroupTimeLineEntity uiGroupTimeLineEntity) {
            onEntity(uiGroupTimeLineEntity);
        }

        public void onEntity(UIGroupTimeLineEntity data) {
            setLoading(false);
            list.refreshComplete();
            // A role of -1 marks the user as a guest for both the adapter and the menu check.
            isGuest = data.role == -1;
            adapter.setIsGuest(isGuest);
            if (isGuest) {
                // guests only see the first 10 entries
                adapter.setList(data.timeLines.size() > 10 ? data.timeLines
                        .subList(0, 10) : data.timeLines);
                list.setLoadCount(false);
            } else {
                adapter.setList(data.timeLines);
                list.setLoadCount(data.timeLines);
            }
            // Rebuilds the menu so onCreateOptionsMenu sees the isGuest value that was just set.
            getBaseActivity().invalidateOptionsMenu();
        }
    };
    protected Observer<UIGroupTimeLineEntity> loadMoreObserver = new Observer<UIGroupTimeLineEntity>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
        }

        @Override
        public void onNext(UIGroupTimeLineEntity uiGroupTimeLineEntity) {
            onEntity(uiGroupTimeLineEntity);
        }

        public void onEntity(UIGroupTimeLineEntity data) {
            setLoading(false);
            isGuest = data.role == -1;
            adapter.setIsGuest(isGuest);
            // Appends the page to the list already shown instead of replacing it.
            adapter.addList(data.timeLines);
            if (isGuest) {
                list.setLoadCount(false);
            } else {
                list.setLoadCount(data.timeLines);
            }
            getBaseActivity().invalidateOptionsMenu();
        }
    };
}
