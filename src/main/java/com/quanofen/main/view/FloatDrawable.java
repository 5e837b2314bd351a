package com.quanofen.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 裁剪框: 白色边线, 四角各一段加粗.
 */
public class FloatDrawable extends Drawable {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerLength;

    public FloatDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(3 * density);
        cornerLength = 16 * density;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRect(r, linePaint);
        canvas.drawLine(r.left, r.top, r.left + cornerLength, r.top, cornerPaint);
        canvas.drawLine(r.left, r.top, r.left, r.top + cornerLength, cornerPaint);
        canvas.drawLine(r.right, r.top, r.right - cornerLength, r.top, cornerPaint);
        canvas.drawLine(r.right, r.top, r.right, r.top + cornerLength, cornerPaint);
        canvas.drawLine(r.left, r.bottom, r.left + cornerLength, r.bottom, cornerPaint);
        canvas.drawLine(r.left, r.bottom, r.left, r.bottom - cornerLength, cornerPaint);
        canvas.drawLine(r.right, r.bottom, r.right - cornerLength, r.bottom, cornerPaint);
        canvas.drawLine(r.right, r.bottom, r.right, r.bottom - cornerLength, cornerPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        linePaint.setAlpha(alpha);
        cornerPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        linePaint.setColorFilter(colorFilter);
        cornerPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
