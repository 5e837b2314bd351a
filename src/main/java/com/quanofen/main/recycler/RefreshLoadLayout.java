/*
 * Wraps a pull-to-refresh gesture around a child list found by the id android.R.id.list, and adds
 * load-more when the user stops scrolling at the last item. Gesture refreshes go to an
 * OnFrameRefreshListener. The scroll listener installed after inflation stores the last visible
 * position in onScrolled and reads it in onScrollStateChanged, so the two callbacks share that
 * field. A FooterViewAdapter holds the loading flag; it comes from setAdapter or is taken later
 * from the list's own adapter. Callers end each cycle with refreshComplete or stopLoadMore.
 */
package com.quanofen.main.recycler;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.recycler.adapter.FooterViewAdapter;
import com.quanofen.main.recycler.listener.OnLoadListener;
import com.quanofen.main.refreshview.OnFrameRefreshListener;

/**
 * 下拉刷新，上拉加载控件
 */
public class RefreshLoadLayout extends SwipeRefreshLayout {

    /**
     * Overwritten from the adapter's isLoadMore at each scroll state change, so the adapter's flag
     * is the one that actually gates load-more.
     */
    private boolean isLoadingMore = false;
    private int currentScrollState;
    private int lastVisibleItemPosition;
    private FooterViewAdapter footerViewAdapter;
    private OnLoadListener onLoadMoreListener;
    private OnFrameRefreshListener onRefreshListener;
    private AttractionsRecyclerView recyclerView;
    private boolean isPullLoadEnable = true;

    /**
     * Calling setRefreshing(true) from code does not fire SwipeRefreshLayout's own refresh
     * listener, so the callback is invoked directly here.
     */
    public void autoRefresh(){
        setRefreshing(true);
        if(onRefreshListener!=null){
            onRefreshListener.onRefresh();
        }
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }


    public boolean isPullLoadEnable() {
        return isPullLoadEnable;
    }
    public void setLastUpdateTimeObject(Object lastUpdateTimeObject) {

    }
    /**
     * Whatever value is passed, the adapter is told to stop loading more, so an adapter must
     * already be known.
     */
    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
        footerViewAdapter.stopLoadMore();
    }

    public RefreshLoadLayout(Context context) {
        super(context);
        init();
    }
    public RefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    protected void init() {
        setColorSchemeResources(R.color.green_light, R.color.orange_light, R.color.blue_light, R.color.red_light);
    }
    /**
     * XML children exist only once inflation finishes, so the list lookup and scroll listener
     * setup happen here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setRecyclerView();
    }
    public void setRecyclerView() {
        // Bridges the swipe gesture to onRefreshListener; with no listener the spinner just shows
        // until refreshComplete is called.
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null){
                    onRefreshListener.onRefresh();
                }
            }
        });
        // The child with this id must be an AttractionsRecyclerView, or the cast fails.
        recyclerView = (AttractionsRecyclerView) findViewById(android.R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // onScrolled casts the layout manager to LinearLayoutManager, so replacing it with another
        // kind breaks position tracking.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentScrollState = newState;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleChildRange = layoutManager.getChildCount(); //屏幕可见range
                int totalChildRange = layoutManager.getItemCount(); //全部滑动range
                // Picks up an adapter that was set directly on the list rather than through
                // setAdapter.
                if (footerViewAdapter == null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null && adapter instanceof FooterViewAdapter) {
                        footerViewAdapter = (FooterViewAdapter) adapter;
                    }
                }
                if (footerViewAdapter != null) {
                    // With 20 items totalChildRange - 1 is 19, so load-more fires only when the
                    // position recorded by onScrolled is 19 or more, scrolling is idle, no load is
                    // running and pull-load is enabled.
                    isLoadingMore = footerViewAdapter.isLoadMore();
                    // 0: scrolling has stopped
                    if (visibleChildRange > 0 &&
                            currentScrollState == 0
                            && lastVisibleItemPosition >= totalChildRange - 1
                            && !isLoadingMore
                            && isPullLoadEnable) {
                        // The flag is raised in the adapter before notifying, so later idle states
                        // do not fire again until stopLoadMore clears it.
                        isLoadingMore = true;
                        footerViewAdapter.setLoadMore(true);
                        // OnFrameRefreshListener takes priority over OnLoadListener; with neither,
                        // the footer is hidden but the loading flag stays set.
                        if (onRefreshListener != null) {
                            onRefreshListener.onLoadMore();
                        }else if (onLoadMoreListener != null) {
                            onLoadMoreListener.loadMore();
                        }else {
                            footerViewAdapter.getCustomLoadMoreView().setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Updated on every scroll step and read at the next state change.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }

        });
    }
    /**
     * Before inflation the list is null, so the adapter is only stored and not attached to the
     * list.
     */
    public void setAdapter(FooterViewAdapter viewAdapter) {
        this.footerViewAdapter = viewAdapter;
        if(this.recyclerView!=null){
            this.recyclerView.setAdapter(this.footerViewAdapter);
        }
    }

    /**
     * With no known adapter it tries to adopt the list's adapter; this needs the list to be
     * inflated already.
     */
    public void setPullLoadEnable(boolean pullLoadEnable) {
        isPullLoadEnable = pullLoadEnable;
        if(footerViewAdapter!=null){
            footerViewAdapter.setPullLoadEnable(pullLoadEnable);
        }else{
            if (recyclerView.getAdapter() instanceof FooterViewAdapter) {
                footerViewAdapter = (FooterViewAdapter) recyclerView.getAdapter();
                footerViewAdapter.setPullLoadEnable(pullLoadEnable);
            }
        }
    }
    /**
     * Sets the recyclerview's empty view.
     */
    public void setEmptyView(View v) {
        if(this.recyclerView != null) {
            this.recyclerView.setEmptyView(v);
        }
    }
    public void setOnLoadMoreListener(OnLoadListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    /**
     * Only hides the refresh spinner; a running load-more is ended separately with stopLoadMore.
     */
    public void refreshComplete() {
        setRefreshing(false);
    }
    public void stopLoadMore() {
        if(footerViewAdapter!=null){
            footerViewAdapter.stopLoadMore();
        }
    }
    public void setOnFrameRefreshListener(OnFrameRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * The layout must contain a TextView with id title; it is inflated with this layout's params
     * but not attached to it.
     */
    public void setEmptyView(@LayoutRes int layoutId,@StringRes int stringId){
        if(this.recyclerView != null) {
            final View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            ((TextView) view.findViewById(R.id.title)).setText(stringId);

            this.recyclerView.setEmptyView(view);
        }
    }
    /**
     * Same as the two-argument version, using the built-in list_empty_layout.
     */
    public void setDefaultEmptyView(@StringRes int stringId){
        if(this.recyclerView != null) {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.list_empty_layout, this, false);
            ((TextView) view.findViewById(R.id.title)).setText(stringId);
            this.recyclerView.setEmptyView(view);
        }
    }

}
