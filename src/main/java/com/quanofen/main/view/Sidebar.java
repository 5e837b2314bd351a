/*
 * Draws 27 index labels (A to Z, then #) in equal-height cells down the view and maps a touch's
 * vertical position to one of those cells. While the finger is down, each move into a different
 * cell calls the listener and shows that label in the optional overlay TextView. Lifting or
 * cancelling the touch hides the overlay and clears the selection. The chosen field carries the
 * last reported cell between touch events, so one letter is reported once per visit and not on
 * every move.
 */
package com.quanofen.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条: 按住字母时回调, 并在浮层 TextView 中显示该字母.
 */
public class Sidebar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Array order is both the top-to-bottom drawing order and the result of a touch, so index i is
     * drawn in cell i and reported when cell i is touched.
     */
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no cell is selected. It is reset on up or cancel, so touching the same letter again
     * reports it again.
     */
    private int chosen = -1;

    public Sidebar(Context context) {
        super(context);
        init();
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 scaled pixels converted to pixels, so the labels follow the user's font-size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Height of one cell. For example, a 540 px view gives 20 px per label.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down and centres each glyph within its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y = 250 in a 540 px view gives 250 / 540 * 27 = 12.5, truncated to 12,
        // which is "M". A finger just above the top, y = -10, truncates to 0. y = -30 gives -1,
        // and y = 540 gives 27; the range check below rejects both.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            default:
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(VISIBLE);
                    }
                }
                break;
        }
        // Always consumes the event, so the view keeps receiving the moves and the final up for
        // this touch.
        return true;
    }
}
