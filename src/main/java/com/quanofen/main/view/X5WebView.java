package com.quanofen.main.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面详情用的 WebView.
 */
public class X5WebView extends android.webkit.WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getWebScrollY() {
        return getScrollY();
    }
}
