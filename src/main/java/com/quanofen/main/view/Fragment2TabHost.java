package com.quanofen.main.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class Fragment2TabHost extends FragmentTabHost {

    public Fragment2TabHost(Context context) {
        super(context);
    }

    public Fragment2TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
