/*
 * A GridyDraweeView that is drawn as a circle by default. The two setCornerRadius overloads pass a
 * radius on to setRoundedCornerRadius.
 */
package com.quanofen.main.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像; 设了圆角半径后改为圆角矩形.
 */
public class CycleView extends GridyDraweeView {

    public CycleView(Context context) {
        super(context);
        setRoundAsCircle(true);
    }

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRoundAsCircle(true);
    }

    public void setCornerRadius(float radius) {
        setRoundedCornerRadius(radius);
    }

    /**
     * The int overload treats its argument as a dimen resource id and never as a pixel value.
     */
    public void setCornerRadius(int dimenId) {
        setRoundedCornerRadius(getResources().getDimension(dimenId));
    }
}
