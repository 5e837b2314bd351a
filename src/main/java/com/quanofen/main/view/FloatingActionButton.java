package com.quanofen.main.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageButton;

/**
 * 圆形浮动按钮; 绑定列表后, 向下滚时隐藏, 向上滚时显示.
 */
public class FloatingActionButton extends ImageButton {

    private Animation showAnimation;
    private Animation hideAnimation;

    public FloatingActionButton(Context context) {
        super(context);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xffff5722);
        setBackgroundDrawable(background);
        ViewCompat.setElevation(this, 6 * getResources().getDisplayMetrics().density);
    }

    public void setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
    }

    public void setHideAnimation(Animation hideAnimation) {
        this.hideAnimation = hideAnimation;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    hide(true);
                } else if (dy < 0) {
                    show(true);
                }
            }
        });
    }

    public void show(boolean animate) {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (animate && showAnimation != null) {
                startAnimation(showAnimation);
            }
        }
    }

    public void hide(boolean animate) {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (animate && hideAnimation != null) {
                startAnimation(hideAnimation);
            }
        }
    }
}
