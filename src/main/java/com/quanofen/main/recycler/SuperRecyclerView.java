/*
 * Extends the library's SuperRecyclerView with a vertical list by default and load-more that is
 * switched per page. setupMoreListener keeps its own copy of the listener, and setLoadCount sets
 * the library's mOnMoreListener back to that copy or to null. Paging therefore stops after an
 * empty page and starts again with the next non-empty one. The overloads take a boolean, a count
 * or the page itself.
 */
package com.quanofen.main.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.quanofen.main.R;

import java.util.List;

/**
 * com.malinskiy 的 SuperRecyclerView, 加上按页结果开关上拉加载.
 */
public class SuperRecyclerView extends com.malinskiy.superrecyclerview.SuperRecyclerView {

    /**
     * Copy of the listener passed to setupMoreListener; setLoadCount sets mOnMoreListener to it or
     * to null.
     */
    private OnMoreListener moreListener;

    public SuperRecyclerView(Context context) {
        super(context);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 默认竖向列表; 要网格等的页面再自己 setLayoutManager.
     */
    @Override
    protected void initRecyclerView(View view) {
        super.initRecyclerView(view);
        // Set after super, so this manager is the one in place when initRecyclerView returns.
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void setupMoreListener(OnMoreListener onMoreListener, int max) {
        moreListener = onMoreListener;
        super.setupMoreListener(onMoreListener, max);
    }

    /**
     * 还有下一页时打开上拉加载, 否则关掉并收起加载提示.
     */
    public void setLoadCount(boolean more) {
        // Loading and its indicator are reset first, so the page that just arrived ends the
        // current load whichever way more goes.
        setLoadingMore(false);
        hideMoreProgress();
        // The saved copy lets a later call restore the listener after it has been set to null.
        mOnMoreListener = more ? moreListener : null;
    }

    /**
     * 这一页取回的条数; 取回 0 条即没有下一页.
     */
    public void setLoadCount(int count) {
        // For example, a page of 20 turns loading on and a page of 0 turns it off; a negative
        // count also turns it off.
        setLoadCount(count > 0);
    }

    /**
     * 这一页取回的条目; 取回空页即没有下一页.
     */
    public void setLoadCount(List<?> items) {
        // A null list counts as an empty page.
        setLoadCount(items == null ? 0 : items.size());
    }

    /**
     * This and setLoadNearbyMaxCount both pass straight to setLoadCount(List), so they behave
     * exactly like it.
     */
    public void setLoadCountHideMore(List<?> items) {
        setLoadCount(items);
    }

    public void setLoadNearbyMaxCount(List<?> items) {
        setLoadCount(items);
    }

    /**
     * Stops both the refresh and load-more indicators without changing whether more pages are
     * enabled.
     */
    public void refreshComplete() {
        setRefreshing(false);
        setLoadingMore(false);
        hideMoreProgress();
    }

    public void setEmptyTitleText(int resId) {
        if (getEmptyView() != null) {
            // Looks up R.id.title inside the empty view; if either view is missing the call does
            // nothing.
            TextView title = (TextView) getEmptyView().findViewById(R.id.title);
            if (title != null) {
                title.setText(resId);
            }
        }
    }
}
