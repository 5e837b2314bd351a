/*
 * Subclass of the platform WebView that only passes both constructors through and adds no behavior
 * of its own.
 */
package com.quanofen.main.view;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
