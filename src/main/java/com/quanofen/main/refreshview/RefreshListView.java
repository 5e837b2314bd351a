/*
 * Extends ListView to turn two gestures into listener calls: lifting the finger after a long
 * enough downward drag at the top calls onRefresh, and scrolling to rest at the end shows the
 * footer and calls onLoadMore. Each stays blocked until the owner calls stopRefresh or
 * stopLoadMore.
 */
package com.quanofen.main.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quanofen.main.R;

/**
 * 下拉刷新, 滑到底部自动加载更多的 ListView.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface RefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Converted to pixels with the screen density at check time: at density 3.0 a drag must exceed
     * 180 px.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private RefreshListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no ACTION_DOWN was seen for this gesture, which makes the drag distance 0.
     */
    private float downY = -1;
    private View footerView;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        footerView.setVisibility(View.GONE);
        // Added as non-selectable and kept GONE until loading starts; it counts in getCount, so
        // the last position is the footer.
        addFooterView(footerView, null, false);
        // The list is its own scroll listener; a later setOnScrollListener call would replace it
        // and stop load-more detection.
        super.setOnScrollListener(this);
    }

    public void setRefreshListViewListener(RefreshListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            footerView.setVisibility(View.GONE);
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float distance = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                if (pullRefreshEnable && !refreshing && listener != null && getFirstVisiblePosition() == 0
                        && distance > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    listener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling settles with the last position, the footer, visible and at
        // least one real item besides headers and footers.
        if (scrollState == SCROLL_STATE_IDLE && pullLoadEnable && !loadingMore && listener != null
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
