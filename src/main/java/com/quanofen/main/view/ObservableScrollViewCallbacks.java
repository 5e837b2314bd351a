/*
 * Callbacks a scrollable view reports: scroll offset changes, touch down, and touch up or cancel.
 */
package com.quanofen.main.view;

public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
