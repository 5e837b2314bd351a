/*
 * A ScrollView that scrolls only while its grid reference is set and that grid is not in edit
 * mode. Otherwise it neither intercepts nor consumes touches, so a drag can reach the grid's
 * items. The grid is looked up once, when the view is constructed.
 */
package com.quanofen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.quanofen.main.R;
import com.quanofen.main.view.dragview.DynamicGridView;

public class CustomScrollView extends ScrollView {

    private boolean canScroll;
    public DynamicGridView mCurrentView;

    public CustomScrollView(Context context) {
        super(context);
        initGridView();
    }

    /**
     * Tries the three grid ids in a fixed order and keeps the first match. If none is found, the
     * field stays null and both touch methods return false for every event.
     */
    private void initGridView() {
        if(mCurrentView == null)
            mCurrentView = (DynamicGridView)findViewById(R.id.gridview);
        if(mCurrentView == null)
            mCurrentView = (DynamicGridView)findViewById(R.id.gridview_pic);
        if(mCurrentView == null)
            mCurrentView = (DynamicGridView)findViewById(R.id.gridview_desc);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGridView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An ACTION_UP always goes to the base class first, even while editing, so it sees the
        // gesture end. Its return value is ignored here.
        if((ev.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
            super.onInterceptTouchEvent(ev);
        }

        // An exception from the edit-mode check is treated as "do not intercept" rather than being
        // allowed to propagate.
        try {
            if(mCurrentView != null && !mCurrentView.isEditMode()) {
                return super.onInterceptTouchEvent(ev);
            }
        }catch (Exception e){ return false;}
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if((ev.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
            super.onTouchEvent(ev);
        }

        // Uses the same rule as interception: with no grid, or while editing, the event is left
        // unconsumed.
        return mCurrentView != null && !mCurrentView.isEditMode() ? super.onTouchEvent(ev) : false;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
