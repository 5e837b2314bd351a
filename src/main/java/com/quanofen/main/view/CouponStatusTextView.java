/*
 * Shows a status label with a chosen text colour on a solid, rounded background.
 */
package com.quanofen.main.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 优惠券状态角标: 一种文字颜色配一种底色.
 */
public class CouponStatusTextView extends TextView {

    public CouponStatusTextView(Context context) {
        super(context);
    }

    public CouponStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int textColor, int backgroundColor) {
        setTextColor(textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        // The corners are 4 dp; for example, a density of 2.0 gives 8 px.
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        // A new drawable is built on every call, so it replaces any background set earlier.
        setBackgroundDrawable(background);
    }
}
