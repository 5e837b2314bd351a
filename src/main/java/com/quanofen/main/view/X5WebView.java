/*
 * WebView that turns on JavaScript in both constructors and exposes its vertical scroll offset
 * through getWebScrollY.
 */
package com.quanofen.main.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面详情用的 WebView, 开启 JavaScript (详情模板用脚本显示内容).
 */
public class X5WebView extends android.webkit.WebView {

    public X5WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public int getWebScrollY() {
        // The view's vertical scroll offset in pixels.
        return getScrollY();
    }
}
