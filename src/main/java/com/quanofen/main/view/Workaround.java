/*
 * Resizes an activity's content to the area above the soft keyboard. assistActivity registers a
 * global-layout listener on the first child of the content frame. Each layout pass compares the
 * visible window height with the root view height. If the keyboard covers more than a quarter, the
 * child's height is set to the visible height; otherwise it gets the full root height.
 */
package com.quanofen.main.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏窗口里软键盘弹出时, 把内容高度缩到键盘上方.
 */
public class Workaround {

    private final View childOfContent;
    private final FrameLayout.LayoutParams layoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The instance is not stored; it stays reachable through the listener registered on the
        // view tree.
        new Workaround(activity);
    }

    private Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The content frame must already have a child, so setContentView has to run before
        // assistActivity; otherwise this is null.
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Acts only when the visible height changes. requestLayout triggers another global layout,
        // and this check stops that from looping.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // For example, root 1920 and visible 1100 give a difference of 820, which is over 480,
            // so the height becomes 1100. A small gap such as a status bar keeps the full 1920.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = usableHeightSansKeyboard;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
