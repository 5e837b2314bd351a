/*
 * A ViewPager subclass that only forwards both constructors to ViewPager and declares an adapter
 * field and a flag, which start null and true.
 */
package com.quanofen.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import unnamed.ViewPagerAdapter;

public class CustomViewPager extends ViewPager {
    ViewPagerAdapter mPagerAdapter;
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isCanScroll = true;

}
