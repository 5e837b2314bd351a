/*
 * Box blur done as two one-dimensional passes: rows into a scratch buffer, then columns back into
 * the pixel array. Each output channel is the average of the pixels within radius along that line.
 * The result is written to a mutable ARGB_8888 copy, and the source is left unchanged.
 */
package com.quanofen.main.view.drawable;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 盒式模糊, 横竖各做一遍.
 */
public class Blur {

    public static Bitmap fastBlur(Context context, Bitmap source, int radius) {
        // A copy is always returned, even when radius is below 1 and no blur is applied.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Row pass: each line is w pixels with step 1, and lines start w apart. The column pass
        // swaps these so it walks down each column.
        blurPass(pixels, tmp, w, h, radius, 1, w);
        blurPass(tmp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so fewer pixels are averaged there. For
                // example, with radius 2 the pixel at i = 0 averages 3 pixels, not 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0 to 255 despite the sign bit.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel average.
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
