/*
 * Two draggable thumbs on a track of seven marks, indices 0 to 6. A touch snaps to the nearest
 * mark. The press picks which thumb moves, and later moves and the release move only that thumb,
 * calling the listener each time its mark changes. Left never passes right: the setters and the
 * touch code both enforce leftIndex <= rightIndex.
 */
package com.quanofen.main.view.comboseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刻度上的左右两个游标 (0 至 6 共七格), 拖动后回调所在刻度.
 */
public class RangeSeekbar extends View {

    public interface OnCursorChangeListener {
        void onLeftCursorChanged(int location, String textMark);

        void onRightCursorChanged(int location, String textMark);
    }

    private static final int MARK_COUNT = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int leftIndex = 0;
    private int rightIndex = MARK_COUNT - 1;
    /**
     * Decided on the press and used unchanged for the rest of that touch.
     */
    private boolean draggingLeft;
    private OnCursorChangeListener listener;

    public RangeSeekbar(Context context) {
        this(context, null);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnCursorChangeListener(OnCursorChangeListener listener) {
        this.listener = listener;
    }

    public int getLeftCursorIndex() {
        return leftIndex;
    }

    public int getRightCursorIndex() {
        return rightIndex;
    }

    public void setLeftSelection(int index) {
        // Out-of-range values or values past the right thumb are ignored without a callback; the
        // same applies to the right setter below.
        if (index >= 0 && index <= rightIndex) {
            leftIndex = index;
            invalidate();
        }
    }

    public void setRightSelection(int index) {
        if (index < MARK_COUNT && index >= leftIndex) {
            rightIndex = index;
            invalidate();
        }
    }

    private float markX(int index) {
        // The marks are inset by one radius so the end thumbs are fully visible. For example,
        // width 620 with radius 10 puts marks 100 px apart at 10, 110, ..., 610.
        return radius + index * (getWidth() - 2 * radius) / (MARK_COUNT - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the given width. For the height it asks for three radii, within the parent's
        // limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (radius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // Grey track and small dots first; the orange selected range drawn afterwards covers them.
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(markX(0), cy, markX(MARK_COUNT - 1), cy, paint);
        for (int i = 0; i < MARK_COUNT; i++) {
            canvas.drawCircle(markX(i), cy, radius / 3, paint);
        }
        paint.setColor(Color.rgb(255, 168, 6));
        canvas.drawLine(markX(leftIndex), cy, markX(rightIndex), cy, paint);
        canvas.drawCircle(markX(leftIndex), cy, radius, paint);
        canvas.drawCircle(markX(rightIndex), cy, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Guards the division below against a zero or negative usable width.
        if (getWidth() <= 2 * radius) {
            return false;
        }
        // For example, width 620, radius 10 and x = 265 give 255 / 600 * 6 = 2.55, which rounds to
        // mark 3. The next line clamps touches beyond the ends.
        int index = Math.round((event.getX() - radius) / (getWidth() - 2 * radius) * (MARK_COUNT - 1));
        index = Math.max(0, Math.min(MARK_COUNT - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The closer thumb is chosen, and ties go to left unless the mark lies right of
                // the right thumb. With both thumbs at 2, a press at 3 picks right and a press at
                // 1 picks left.
                draggingLeft = Math.abs(index - leftIndex) <= Math.abs(index - rightIndex) && index <= rightIndex;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A thumb cannot cross the other, and staying on the same mark sends no callback.
                if (draggingLeft && index <= rightIndex && index != leftIndex) {
                    leftIndex = index;
                    invalidate();
                    if (listener != null) {
                        // The text mark is just the index as a string.
                        listener.onLeftCursorChanged(index, String.valueOf(index));
                    }
                } else if (!draggingLeft && index >= leftIndex && index != rightIndex) {
                    rightIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onRightCursorChanged(index, String.valueOf(index));
                    }
                }
                break;
        }
        return true;
    }
}
