/*
 * A ViewPager whose paging can be locked and whose taps toggle a low-profile, fullscreen system
 * UI. While locked, touch interception and handling are skipped, so pages don't move. A tap flips
 * navigation visibility based on the current low-profile flag, and the listener shows navigation
 * again when something else clears that flag. Each change also shows or hides the frame_layout
 * view found from the root view.
 */
package com.quanofen.main.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanofen.main.R;

public class HackyViewPager extends ViewPager implements View.OnSystemUiVisibilityChangeListener,View.OnClickListener{


    private boolean isLocked;
    public static final int WHAT_HIDE = 10;
    public HackyViewPager(Context context) {
        super(context);
        setOnSystemUiVisibilityChangeListener(this);
        setOnClickListener(this);
        isLocked = false;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSystemUiVisibilityChangeListener(this);
        setOnClickListener(this);
        isLocked = false;
    }

    @Override
    public void onSystemUiVisibilityChange(int vis) {
        // XOR keeps only bits that changed since the last callback: last LOW_PROFILE, now 0 gives
        // diff LOW_PROFILE, so navigation is shown.
        int diff = mLastSystemUiVis ^ vis;
        mLastSystemUiVis = vis;
        if ((diff & SYSTEM_UI_FLAG_LOW_PROFILE) != 0 && (vis & SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
            setNavVisibility(true);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Any window visibility change resets navigation to visible.
        setNavVisibility(true);
    }

    @Override
    public void onClick(View v) {

        cancelHandler();
        // Low profile set means the UI is hidden, so the tap shows it; otherwise the tap hides it.
        setNavVisibility((getSystemUiVisibility() & SYSTEM_UI_FLAG_LOW_PROFILE) != 0);

    }

    public void cancelHandler() {

    }
    public void setLocked(boolean from) {
        isLocked = from;
    }
    public boolean isLocked() {
        return isLocked;
    }

    public void toggleLock() {
        isLocked = !isLocked;
    }

    int mLastSystemUiVis;
    int mBaseSystemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    public void setBaseSystemUiVisibility(int newVis){
        mBaseSystemUiVisibility = newVis;
    }

    public void setNavVisibility(boolean visible) {

        // Hiding adds flags on top of the base layout flags; showing uses the base flags alone.
        int newVis = mBaseSystemUiVisibility;
        if (!visible) {
            newVis |= SYSTEM_UI_FLAG_LOW_PROFILE | SYSTEM_UI_FLAG_FULLSCREEN;
        }

        final boolean changed = newVis == getSystemUiVisibility();
        // Unschedule any pending hide event if the visibility stays the same
        // or the UI is being made visible.
        if (changed || visible) {
            cancelHandler();
        }

        // Searching from the root reaches views outside this pager; an absent view is skipped.
        View view = getRootView().findViewById(R.id.frame_layout);
        if (view != null){
            view.setVisibility((visible ? View.VISIBLE : View.GONE));
        }
        setSystemUiVisibility(newVis);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        if (!isLocked){
            try {
                cancelHandler();
                intercepted = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
        return intercepted;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while locked leaves the touch unconsumed.
        return isLocked? false: super.onTouchEvent(ev);
    }
}
