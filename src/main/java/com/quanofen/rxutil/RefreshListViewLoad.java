/*
 * Names the two gestures a RefreshListView reports: pull-to-refresh and load-more.
 */
package com.quanofen.rxutil;

/**
 * RefreshListView的下拉刷新和加载更多
 */
public enum RefreshListViewLoad {
    onRefresh,
    onLoadMore
}
