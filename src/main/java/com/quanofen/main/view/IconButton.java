package com.quanofen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 左边带图标的按钮.
 */
public class IconButton extends Button {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
