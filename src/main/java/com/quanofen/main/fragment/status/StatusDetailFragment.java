/*
 * Shows a single status in a one-item list. The status comes either straight from an entity in the
 * intent or from a request by id through timeline().Detail. Paging is switched off, and both
 * refresh and onMoreAsked simply rerun loadDetail.
 */
package com.quanofen.main.fragment.status;

import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class StatusDetailFragment extends BaseStatusFragment {

    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitle(R.string.title_status_detail);
        setHasOptionsMenu(true);
        adapter.setFragment(this);

        // Paging is disabled and the more listener removed, because a detail view only ever holds
        // one item.
        list.setLoadingMore(false);
        setLoading(true);
        loadDetail();
        list.removeMoreListener();
    }

    private void loadDetail() {
        UITimeLineEntity cache = getActivity().getIntent().getParcelableExtra("KEY_ENTITY");
        // An entity passed in the intent is shown straight away, with no network call;
        // setLoading(true) from initViews is cleared on this path as well.
        if (cache != null) {
            // When KEY_BOOLEAN is true, onEventMainThread(this) copies this fragment's own mode,
            // which was just set to Comment, so comment input opens at once.
            Boolean openComments = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", false);
            this.currentStatus = cache;
            this.mode = InputMode.Comment;
            if (cache.comments != null) {
                // commentList is replaced only when the entity carries comments; otherwise it
                // keeps its earlier value.
                commentList = (ArrayList) cache.comments;
            }
            if(openComments){
                onEventMainThread(this);
            }
            setLoading(false);
            showEntity(cache);
            return;
        }
        // A missing KEY_ID gives 0, which is still sent to Detail.
        Long id = getActivity().getIntent().getLongExtra("KEY_ID", 0);
        if (pendingCommand != null) {
            pendingCommand.Cancel();
            pendingCommand = null;
        }
        pendingCommand = GCCoreManager.getInstance().timeline().Detail(detailObserver, id);
        pendingCommand.Execute();
    }

    Observer<UITimeLineEntity> detailObserver = new Observer<UITimeLineEntity>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            setLoading(false);
        }

        @Override
        public void onNext(UITimeLineEntity uiTimeLineEntity) {
            onEntity(uiTimeLineEntity);
        }

        public void onEntity(UITimeLineEntity data) {
            setLoading(false);
            showEntity(data);
        }
    };

    /**
     * Wraps the status in a new one-element list, replacing whatever the adapter held.
     */
    void showEntity(UITimeLineEntity data) {
        List<UITimeLineEntity> result = new ArrayList<>();
        result.add(data);
        adapter.setList(result);
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(StatusDetailFragment groupTabFragment) {
        setMode(groupTabFragment.mode);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // When the intent carries an entity, refreshing or paging redraws it from that entity and
        // makes no request.
        loadDetail();
    }

    @Override
    public void onRefresh() {
        loadDetail();
    }

    GCCommand pendingCommand;
}
