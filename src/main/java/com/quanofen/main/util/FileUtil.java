/*
 * File helpers for saving images: find an image's file in Fresco's main disk cache, build a
 * destination path under the gridy/save folder, copy by channel, request a media scan, compare the
 * file signature and delete.
 */
package com.quanofen.main.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class FileUtil {

    /**
     * 图片在 Fresco 磁盘缓存中的文件路径, 未缓存时为 null.
     */
    public static String getImageUrl(String url) {
        try {
            // The key wraps whatever LoadImageUtil.getUriImage returns for the URL, so the entry
            // is found only if caching used the same key; any exception ends in null.
            BinaryResource resource = Fresco.getImagePipelineFactory().getMainDiskStorageCache()
                    .getResource(new SimpleCacheKey(LoadImageUtil.getUriImage(url)));
            if (resource instanceof FileBinaryResource) {
                return ((FileBinaryResource) resource).getFile().getPath();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getDestUrl(String source) {
        File dir = new File(Environment.getExternalStorageDirectory(), "gridy" + File.separator + "save");
        dir.mkdirs();
        // The source file name gets ".jpg" appended: "/x/abc.png" becomes "gridy/save/abc.png.jpg"
        // under external storage.
        return new File(dir, new File(source).getName() + ".jpg").getPath();
    }

    public static boolean copyChannelFile(String source, String dest) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(source).getChannel();
            // FileOutputStream truncates an existing destination, so a copy overwrites it.
            out = new FileOutputStream(dest).getChannel();
            in.transferTo(0, in.size(), out);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void fileScan(Context context, String path) {
        // Asks the media scanner to index the file so it shows up in galleries.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static boolean isGif(String path) {
        // The header hex must equal the constant exactly; unreadable or short files give a
        // different string and return false.
        return path != null && "47494638".equals(FileType.getFileHeader(path));
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
