package com.quanofen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 上下两页: 第一页 (header) 滚到底后继续上拉, 翻到第二页 (footer); 第二页在顶部下拉, 翻回第一页.
 */
public class PullUpLayout extends ViewGroup {

    public interface OnPullListener {
        boolean headerFootReached(MotionEvent ev);

        boolean footerHeadReached(MotionEvent ev);
    }

    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }

    /** 翻页时 OnPageChangedListener 收到的值: 第一页, 第二页 (详情页在 12 时加载简介). */
    public static final int PAGE_HEADER = 0;
    public static final int PAGE_FOOTER = 12;

    private static final int PULL_DISTANCE_DP = 80;

    private OnPullListener onPullListener;
    private OnPageChangedListener onContentChangeListener;
    private int page;
    private float downY;

    public PullUpLayout(Context context) {
        super(context);
    }

    public PullUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullListener(OnPullListener listener) {
        this.onPullListener = listener;
    }

    public void setOnContentChangeListener(OnPageChangedListener listener) {
        this.onContentChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        scrollTo(0, page * (b - t));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                float limit = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (onPullListener != null && getChildCount() > 1) {
                    if (page == 0 && dy < -limit && onPullListener.headerFootReached(ev)) {
                        setPage(1);
                    } else if (page == 1 && dy > limit && onPullListener.footerHeadReached(ev)) {
                        setPage(0);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setPage(int page) {
        this.page = page;
        scrollTo(0, page * getHeight());
        if (onContentChangeListener != null) {
            onContentChangeListener.onPageChanged(page == 0 ? PAGE_HEADER : PAGE_FOOTER);
        }
    }
}
