/*
 * An EditText that paints extra text over its normal content: a gray floating label at the top, a
 * character counter at the bottom right, and an optional × at the right edge that clears the field
 * when tapped. Every setter and every text change calls invalidate, so onDraw always reflects the
 * current settings and length. The × drawn in onDraw and the hit zone in onTouchEvent both derive
 * from the same paint text size and right padding.
 */
package com.quanofen.main.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 输入框: 上方浮动标签, 右下角字数 (超出上下限时变红), 可带清除按钮.
 */
public class MaterialEditText extends EditText {

    private int minCharacters;
    private int maxCharacters;
    private boolean floatingLabelAlwaysShown;
    private CharSequence floatingLabelText;
    private boolean showClearButton;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialEditText(Context context) {
        super(context);
        init();
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Converts 12sp to pixels through scaledDensity. This size also sets the size of the ×
        // glyph and the width of its touch zone.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws after each edit so the label, counter and × follow the current length.
                invalidate();
            }
        });
    }

    public void setMinCharacters(int minCharacters) {
        this.minCharacters = minCharacters;
        invalidate();
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
        invalidate();
    }

    public void setFloatingLabelAlwaysShown(boolean floatingLabelAlwaysShown) {
        this.floatingLabelAlwaysShown = floatingLabelAlwaysShown;
        invalidate();
    }

    public void setFloatingLabelText(CharSequence floatingLabelText) {
        this.floatingLabelText = floatingLabelText;
        invalidate();
    }

    public void setShowClearButton(boolean showClearButton) {
        this.showClearButton = showClearButton;
        invalidate();
    }

    /**
     * 字数在 [minCharacters, maxCharacters] 内 (未设的界不算).
     */
    public boolean isCharactersCountValid() {
        int length = getText() == null ? 0 : getText().length();
        // A max of zero or less means there is no upper bound. The min is always checked, and its
        // default of 0 passes any length. For example, with min 2 and max 5, length 1 is invalid,
        // 3 is valid and 6 is invalid.
        return length >= minCharacters && (maxCharacters <= 0 || length <= maxCharacters);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Overlay coordinates are offset by scrollX so the overlays stay fixed while long text
        // scrolls sideways.
        int scrollX = getScrollX();
        // Falls back to the hint. Unless floatingLabelAlwaysShown is set, the label appears only
        // once the field has text.
        CharSequence label = floatingLabelText != null ? floatingLabelText : getHint();
        if (label != null && (floatingLabelAlwaysShown || getText().length() > 0)) {
            paint.setColor(Color.GRAY);
            // A baseline of -ascent puts the top of the label glyphs at the view's top edge.
            canvas.drawText(label.toString(), scrollX + getPaddingLeft(), -paint.ascent(), paint);
        }
        if (maxCharacters > 0 || minCharacters > 0) {
            // Shows length/max when a max is set (for example 3/20) and otherwise just the length.
            // The counter turns red when the count is outside the valid range.
            String counter = getText().length() + (maxCharacters > 0 ? "/" + maxCharacters : "");
            paint.setColor(isCharactersCountValid() ? Color.GRAY : Color.RED);
            canvas.drawText(counter, scrollX + getWidth() - getPaddingRight() - paint.measureText(counter),
                    getHeight() - paint.descent(), paint);
        }
        if (showClearButton && isEnabled() && getText().length() > 0) {
            paint.setColor(Color.GRAY);
            float size = paint.getTextSize();
            canvas.drawText("×", scrollX + getWidth() - getPaddingRight() - size, getHeight() / 2f + size / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger-up within two text sizes of the right padding counts as a clear tap; every
        // other event goes to the normal EditText handling.
        if (showClearButton && isEnabled() && getText().length() > 0 && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - 2 * paint.getTextSize()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
