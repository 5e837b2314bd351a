/*
 * Draws a solid rectangle below list items with one Paint whose stroke width doubles as the line
 * height. The static factories build that Paint from a colour resource and a height, convert the
 * left margin from dp to pixels, and go through Builder, which copies its settings into the final
 * fields. getItemOffsets and onDraw both ask hasDivider, so space is reserved exactly where a line
 * is drawn. By default the last adapter item gets neither.
 */
package com.quanofen.main.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的横向分隔线 (可留左右边距); 默认最后一项下不画.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final int leftMargin;
    private final int rightMargin;
    /**
     * When false, the last adapter item gets no line and no reserved space.
     */
    private final boolean showLastDivider;

    private HorizontalDividerItemDecoration(Builder builder) {
        this.paint = builder.paint;
        this.leftMargin = builder.leftMargin;
        this.rightMargin = builder.rightMargin;
        this.showLastDivider = builder.showLastDivider;
    }

    public static HorizontalDividerItemDecoration getDefaultDecoration(Context context, int marginLeftDp) {
        // The height defaults to 1, which becomes a 1-pixel stroke width.
        return getDefaultDecoration(context, marginLeftDp, 1);
    }

    public static HorizontalDividerItemDecoration getDefaultDecoration(Context context, int marginLeftDp, int height) {
        // The colour defaults to the platform darker_gray resource.
        return getDefaultDecoration(context, marginLeftDp, height, android.R.color.darker_gray);
    }

    public static HorizontalDividerItemDecoration getDefaultDecoration(Context context, int marginLeftDp,
                                                                       int height, int colorRes) {
        return getDefaultDecoration(context, marginLeftDp, height, colorRes, false);
    }

    public static HorizontalDividerItemDecoration getDefaultDecorationWithLast(Context context, int marginLeftDp,
                                                                               int height, int colorRes) {
        return getDefaultDecoration(context, marginLeftDp, height, colorRes, true);
    }

    public static HorizontalDividerItemDecoration getDefaultDecoration(Context context, int marginLeftDp,
                                                                       int height, int colorRes, boolean showLast) {
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(colorRes));
        // The height is used as pixels; unlike the margin, it is not scaled by density.
        paint.setStrokeWidth(height);
        Builder builder = Builder(context).paint(paint)
                .margin((int) (marginLeftDp * context.getResources().getDisplayMetrics().density), 0);
        // Set on the field directly because Builder has no setter for it.
        builder.showLastDivider = showLast;
        return builder.build();
    }

    public static Builder Builder(Context context) {
        // Starts from Builder defaults: a light grey, 1-pixel paint with no margins.
        return new Builder(context);
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        // With no adapter the count is 0, so position < -1 never holds and only showLastDivider
        // can allow a line.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items and showLastDivider false, positions 0 to 3 get a line and position 4 does
        // not; NO_POSITION never gets one.
        return position != RecyclerView.NO_POSITION && (showLastDivider || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The stroke width is cast to int, so a width of 1.5 reserves 1 pixel.
        outRect.set(0, 0, 0, hasDivider(position, parent) ? (int) paint.getStrokeWidth() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = (int) paint.getStrokeWidth();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line under the item while it is animated.
            int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
            // Inset by the parent's padding plus the margins; the rectangle is filled in the
            // paint's colour, size pixels tall.
            c.drawRect(parent.getPaddingLeft() + leftMargin, top,
                    parent.getWidth() - parent.getPaddingRight() - rightMargin, top + size, paint);
        }
    }

    public static class Builder {

        private Paint paint = new Paint();
        private int leftMargin;
        private int rightMargin;
        private boolean showLastDivider;

        public Builder(Context context) {
            // The defaults give an opaque light grey, 1-pixel line.
            paint.setColor(0xffdddddd);
            paint.setStrokeWidth(1);
        }

        public Builder paint(Paint paint) {
            this.paint = paint;
            // A width under 1, such as the 0 of a new Paint, is raised to 1 so the line is at
            // least one pixel; this changes the Paint that was passed in.
            if (paint.getStrokeWidth() < 1) {
                paint.setStrokeWidth(1);
            }
            return this;
        }

        public Builder margin(int left, int right) {
            this.leftMargin = left;
            this.rightMargin = right;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
