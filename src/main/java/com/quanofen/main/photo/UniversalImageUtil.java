/*
 * Sets up the shared Universal Image Loader singleton for the app. The memory cache size and the
 * thread count are picked from the device's per-app memory class, and the disk cache folder and
 * size come from the free storage space. The disk cache limit is a static field that
 * getDiskCacheDir writes, so that method has to run before the configuration is built, and
 * initImageLoader calls it in that order. Cache files are named by the MD5 hex of each image URI,
 * and two preference keys are read to find a stored storage type and size.
 */
package com.quanofen.main.photo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UniversalImageUtil {

    /**
     * Name of the preferences file that both getPref and putPref open.
     */
    public static final String CONFIG_PREFS_NAME = "volleyConfig";
    private static final String CACHE_FOLDER_NAME = "GridyCache";
    public static final String TEST_DIR_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "gridyTest";
    /**
     * Disk cache cap in bytes. It is 10 MB until getDiskCacheDir replaces it with the size chosen
     * from free space, and it is read when LruDiskCache is built.
     */
    private static long diskCacheLimit = 10485760;
    /**
     * Memory cache cap in bytes. initImageLoader overwrites it from the memory class before it is
     * used.
     */
    private static int memoryCacheSize = 5242880;

    /**
     * Returns an empty string when the key is absent, and callers treat empty as unset.
     */
    private static String getPref(Context context , String key){
        SharedPreferences sPref = context.getSharedPreferences(CONFIG_PREFS_NAME,
                Context.MODE_PRIVATE);
        if(sPref != null){
            return sPref.getString(key , "");
        }
        return "";
    }

    public static void initImageLoader(Context context) {

        int threadPoolSize;
        // init config
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // This is the per-app heap limit in megabytes. For example, 40 falls in the middle tier,
        // which gives an 8 MB (8388608 byte) memory cache and 4 loader threads.
        int memoryClass = am.getMemoryClass();
        if (memoryClass < 35) {
            memoryCacheSize = 5*1024*1024;
            threadPoolSize = 3;
        }else if(memoryClass < 48){
            memoryCacheSize = 8*1024*1024;
            threadPoolSize = 4;
        }else{
            memoryCacheSize = 10*1024*1024;
            threadPoolSize = 5;
        }
        // This must run before the builder, because it sets the diskCacheLimit that LruDiskCache
        // receives below.
        File cacheDir = getDiskCacheDir(context );
        ImageLoaderConfiguration config = null;
        try {
            // Loader threads run below normal priority. The memory cache evicts the least
            // frequently used entries within memoryCacheSize, and only one decoded size per image
            // is kept in memory. LIFO order serves the most recently requested images first.
            // Downloads use a 5 s connect timeout and a 30 s read timeout, and the decoder is
            // created with logging on.
            config = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(threadPoolSize).threadPriority(Thread.NORM_PRIORITY - 2)
                    .memoryCache(new UsingFreqLimitedMemoryCache(memoryCacheSize))
                    .memoryCacheSize(memoryCacheSize).denyCacheImageMultipleSizesInMemory()
                    .diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), diskCacheLimit))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                    .imageDecoder(new BaseImageDecoder(true))
                    .build();
        } catch (IOException e) {
            // LruDiskCache's constructor can throw IOException, so it is rethrown unchecked and
            // initialisation stops there.
            throw new IllegalStateException("Disk cache could not be created", e);
        }

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Maps each image URI to a fixed-length name of 32 hex characters, so any URI can serve as a
     * disk cache file name.
     */
    public static class Md5FileNameGenerator implements FileNameGenerator {
        public String toMd5Hex(String text) {
            StringBuffer sbuffer = null;
            try {
                // text.getBytes() uses the platform default charset, so the name of a non-ASCII
                // URI depends on that charset.
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                // 使用指定的 byte 数组对摘要进行最后更新，然后完成摘要计算
                md5.update(text.getBytes());
                byte[] b = md5.digest();
                sbuffer = new StringBuffer("");
                for (int i = 0; i < b.length; i++) {
                    // Java bytes are signed, so negatives get 256 added to fall into 0..255, and
                    // values below 16 get a leading zero to keep two digits. For example, byte -1
                    // becomes 255 and is written as "ff", and byte 10 is written as "0a".
                    int v = b[i];
                    if (v < 0)
                        v += 256;
                    if (v < 16)
                        sbuffer.append("0");
                    sbuffer.append(Integer.toHexString(v));
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return sbuffer.toString();
        }
        @Override
        public String generate(String imageUri) {
            return toMd5Hex(imageUri);
        }

    }
    private static void putPref(Context context , String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(CONFIG_PREFS_NAME,
                Context.MODE_PRIVATE);
        if(preferences != null){
            preferences.edit().putString(key , value);
        }
    }
    /**
     * Picks the disk cache folder and sets diskCacheLimit. When no save type is stored, it checks
     * free space: mounted external storage with more than 20 MB free gets Gridy/GridyCache on that
     * storage, and otherwise the app's internal cache dir is used.
     */
    public static File getDiskCacheDir(Context context) {
        File cacheDir = null;
        String saveType = getPref(context , "volleySaveType");
        String availableSize = getPref(context , "saveAvailableSize");
        if ((saveType == null || "".equals(saveType))) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                saveType = "SD";
                StatFs statFs = new StatFs(Environment
                        .getExternalStorageDirectory().getPath());
                long blockSize = statFs.getBlockSize();
                long availableBlocks = statFs.getAvailableBlocks();
                // Free space in MB. For example, 4096-byte blocks times 51200 free blocks is
                // 209715200 bytes, or 200 MB, which is over 100 and picks a 50 MB cache.
                long availableSpare = (blockSize * availableBlocks) / 1024 / 1024;
                if (availableSpare > 100) {
                    cacheDir = new File(Environment
                            .getExternalStorageDirectory() + "/Gridy/",
                            CACHE_FOLDER_NAME);
                    availableSize = "50";
                } else if (availableSpare > 50) {
                    cacheDir = new File(Environment
                            .getExternalStorageDirectory() + "/Gridy/",
                            CACHE_FOLDER_NAME);
                    availableSize = "20";
                } else if (availableSpare > 20) {
                    cacheDir = new File(Environment
                            .getExternalStorageDirectory() + "/Gridy/",
                            CACHE_FOLDER_NAME);
                    availableSize = "10";
                } else {
                    saveType = "System";
                    cacheDir = new File(context.getCacheDir(), CACHE_FOLDER_NAME);
                    availableSize = "5";
                }
            } else {
                saveType = "System";
                // Without mounted external storage, free space on the system root partition only
                // sets the cache size, and in this branch the folder is the app's internal cache
                // dir.
                File sdIsReadyFile = Environment.getRootDirectory();
                StatFs statFs = new StatFs(sdIsReadyFile.getPath());
                long blockSize = statFs.getBlockSize();
                long availableBlock = statFs.getAvailableBlocks();
                long availableSpare = (blockSize * availableBlock) / 1024 / 1024;
                if (availableSpare > 100) {
                    availableSize = "20";
                } else if (availableSpare > 50) {
                    availableSize = "10";
                } else {
                    availableSize = "5";
                }
                cacheDir = new File(context.getCacheDir(), CACHE_FOLDER_NAME);
            }
            putPref(context , "volleySaveType", saveType);
            putPref(context , "saveAvailableSize", availableSize);
        }

        try {
            // Converts megabytes to bytes, so "50" gives 52428800. An empty, null or non-numeric
            // value throws NumberFormatException, which falls back to 5 MB.
            diskCacheLimit = Integer.valueOf(availableSize)*1024*1024;
        } catch (Exception e) {
            diskCacheLimit = 5*1024*1024;
        }
        return cacheDir;
    }
}
