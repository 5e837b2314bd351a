/*
 * Decodes images downsampled toward a requested size and writes bitmaps as JPEG files. Each
 * decoder first reads only the bounds, picks a power-of-two sample size, then decodes for real.
 */
package com.quanofen.main.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class CropGridyImageUtil {

    public static final String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "gridy" + File.separator + "image" + File.separator;

    /**
     * Doubles while both halved sides stay at least the request: 4000 by 3000 for 1000 by 750
     * tries 2, then 4 (1000 by 750), stops at 8, giving 4. A failed bounds read leaves negative
     * sizes and returns 1.
     */
    private static int sampleSize(int outW, int outH, int reqW, int reqH) {
        int sample = 1;
        while (outW / (sample * 2) >= reqW && outH / (sample * 2) >= reqH) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap getBitmapFromFile(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, width, height);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static Bitmap getBitmapFromByte(byte[] data, int width, int height) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, width, height);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    public static Bitmap getBitmapFromByte(File file, int width, int height) {
        return getBitmapFromFile(file.getPath(), width, height);
    }

    /**
     * The garbage collector may clear the bitmap at any time, so get() can return null.
     */
    public static SoftReference<Bitmap> getCropBitmapFromFile(String path, int width, int height) {
        return new SoftReference<>(getBitmapFromFile(path, width, height));
    }

    /**
     * 以 JPEG 质量 quality 写到 outPath, 写完回收 bitmap.
     */
    public static boolean Bitmap2Bytes(Bitmap bitmap, int quality, String outPath) {
        File file = new File(outPath);
        // Missing parent directories are created so the output stream can be opened.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Runs on every path, failures included, so the bitmap must not be used after this
            // call.
            bitmap.recycle();
        }
    }
}
