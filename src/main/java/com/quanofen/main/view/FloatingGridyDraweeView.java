package com.quanofen.main.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

/**
 * 浮在内容之上 (带阴影) 的图片.
 */
public class FloatingGridyDraweeView extends GridyDraweeView {

    public FloatingGridyDraweeView(Context context) {
        super(context);
        ViewCompat.setElevation(this, 4 * getResources().getDisplayMetrics().density);
    }

    public FloatingGridyDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setElevation(this, 4 * getResources().getDisplayMetrics().density);
    }
}
