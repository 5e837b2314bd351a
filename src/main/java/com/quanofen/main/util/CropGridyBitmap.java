/*
 * Bitmap transforms for cropping: scaling with rotation, mapping a crop box from display
 * coordinates onto a rotated image read from a file, and copying an immutable bitmap into an
 * editable one.
 */
package com.quanofen.main.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class CropGridyBitmap {

    public static int getData(Double value) {
        // Rounds half up after unboxing: 2.5 gives 3 and -2.5 gives -2; a null value throws
        // NullPointerException.
        return (int) Math.round(value);
    }

    /**
     * 按目标宽高缩放, 并旋转 degree 度.
     */
    public static Bitmap CropImageBitmap(Bitmap bitmap, int width, int height, int degree) {
        Matrix matrix = new Matrix();
        // Scale is applied before the rotation, so with 90 degrees a 200 by 100 target comes out
        // 100 by 200.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 从文件读图, 旋转后按显示尺寸 (displayW x displayH) 中的裁剪框截取, 输出 outW x outH.
     */
    public static Bitmap getImageInit(String path, int displayW, int displayH, int degree,
                                      int cropX, int cropY, int cropW, int cropH, int outW, int outH) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        // Display-to-source factor: a 2000 px wide rotated image shown 500 px wide gives 4, so
        // cropX 50 maps to x 200.
        float scaleX = (float) source.getWidth() / displayW;
        float scaleY = (float) source.getHeight() / displayH;
        int x = Math.max(0, (int) (cropX * scaleX));
        int y = Math.max(0, (int) (cropY * scaleY));
        // Width and height are clamped to the image edge, so an oversized crop box yields the
        // remaining strip instead of an exception.
        int w = Math.min(source.getWidth() - x, (int) (cropW * scaleX));
        int h = Math.min(source.getHeight() - y, (int) (cropH * scaleY));
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(source, x, y, w, h);
        return Bitmap.createScaledBitmap(cropped, outW, outH, true);
    }

    public static Bitmap convertToMutable(Bitmap bitmap) {
        if (bitmap.isMutable()) {
            return bitmap;
        }
        // The original is left untouched and not recycled; the copy is ARGB_8888 whatever the
        // source config.
        Bitmap mutable = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(mutable).drawBitmap(bitmap, 0, 0, null);
        return mutable;
    }
}
