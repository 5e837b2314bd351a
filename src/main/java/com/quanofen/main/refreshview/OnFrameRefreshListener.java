/*
 * Callback pair for a refresh request and a load-more request, both taking no arguments.
 */
package com.quanofen.main.refreshview;

public interface OnFrameRefreshListener {

    void onRefresh();

    void onLoadMore();
}
