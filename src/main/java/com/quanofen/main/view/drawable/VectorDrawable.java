/*
 * Drawable that decodes a raw resource into a bitmap once, when constructed, and draws it
 * stretched to the current bounds with bitmap filtering. If decoding fails, it draws nothing and
 * reports no intrinsic size. Alpha and colour filter are applied through the one shared Paint.
 */
package com.quanofen.main.view.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 画 raw 资源里的图, 按边界缩放.
 */
public class VectorDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public VectorDrawable(Resources res, int rawId) {
        // decodeStream yields null when the data cannot be decoded, and every method below handles
        // that case.
        bitmap = BitmapFactory.decodeStream(res.openRawResource(rawId));
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // A null source rect means the whole bitmap, scaled to fill the bounds.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 means no intrinsic size, so whoever holds this drawable decides its bounds.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
