/*
 * Static file helpers for the segmented downloader. They count segments for a size at 40960 bytes
 * each, create and parse the per-segment status list (one byte per segment), and save, read and
 * copy whole files. I/O exceptions are swallowed, so callers see failure only as a null or false
 * result, or not at all in setDownloadList and copyFile.
 */
package com.quanofen.lib.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件管理类
 *
 */
public class FileUilt {

    //每段下载长度定义
    public final static int onelen = 40960;

    /**
     * 从字节数组获取下载列表
     *
     */
    public static Map<Integer, Integer> getDownloadList(byte[] lists) {
        // Null or empty input gives a null map, not an empty one. Each key is a segment index and
        // each value is that segment's status byte.
        Map<Integer, Integer> map = null;
        if (lists != null && lists.length > 0) {
            for (int i = 0; i < lists.length; i++) {
                int b = lists[i];
                if (map == null) {
                    map = new HashMap<Integer, Integer>();
                }
                map.put(i, b);
            }
        }
        return map;
    }

    /**
     * 获取所有段数
     *
     */
    public static int getCount(int size) {
        // Ceiling division: 0 gives 0, 40960 gives 1, and 40961 gives 2.
        int r = size / FileUilt.onelen;
        if (size % FileUilt.onelen > 0) {
            r++;
        }
        return r;
    }

    /**
     * 设置下载列表，所有段标记为未下载(9)
     *
     */
    public static byte[] setDownloadList(int size, String fileName) {
        // A size of 0 gives an empty array, and the list file is written empty.
        byte[] lists = new byte[FileUilt.getCount(size)];
        for (int i = 0; i < lists.length; i++) {
            lists[i] = 9;
        }
        try {
            File file = new File(fileName);
            File fpath = file.getParentFile();
            if (!fpath.exists()) {
                fpath.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            OutputStream is = new FileOutputStream(file);
            try {
                is.write(lists);
            } catch (Exception e) {

            }
            try {
                is.flush();
            } catch (Exception e) {

            }
            try {
                is.close();
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
        // The array is returned even if writing failed, so the caller still treats every segment
        // as pending.
        return lists;
    }

    /**
     * 保存字节
     *
     * @param sdcardPathforSave : 保存路径
     * @param binByte           : 保存的byte数组
     */
    public static boolean saveByte(String sdcardPathforSave, byte[] binByte) {
        boolean isHave = false;
        // Null or empty bytes write nothing and return false.
        if (binByte != null && binByte.length > 0) {
            File iconFile = null;
            FileOutputStream fos = null;
            try {
                iconFile = new File(sdcardPathforSave);
                File fpath = iconFile.getParentFile();
                if (!fpath.exists()) {
                    fpath.mkdirs();
                }
                if (iconFile.exists()) {
                    iconFile.delete();
                }
                iconFile.createNewFile();
                fos = new FileOutputStream(iconFile);
                fos.write(binByte);
                // True is set right after write, before flush and close run.
                isHave = true;
            } catch (Exception e) {
            } finally {
                try {
                    // If opening failed, fos is null, and the resulting exceptions from flush and
                    // close are caught.
                    fos.flush();
                } catch (Exception e) {

                }
                try {
                    fos.close();
                } catch (Exception e) {

                }
            }
        }
        return isHave;
    }

    /**
     * 获取byte数组
     *
     * @param sdcardPath : 所有路径
     */
    public static byte[] getSdByte(String sdcardPath) {
        FileInputStream fis = null;
        byte[] in = null;
        try {
            fis = new FileInputStream(sdcardPath);
            in = new byte[fis.available()];
            fis.read(in);
        } catch (Exception e) {
            // A missing or unreadable file returns null; the finally block still runs, and its
            // close error on a null stream is caught.
            return null;
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return in;
    }

    /**
     * 复制文件
     *
     * @param oldPath : 初始路径
     * @param newPath : 保存路经
     */
    public static void copyFile(String oldPath, String newPath) {
        int byteread = 0;
        FileOutputStream fs = null;
        try {
            // A missing source returns before the target is created or deleted.
            if (!(new File(oldPath)).exists()) {
                return;
            }
            InputStream inStream = new FileInputStream(oldPath);
            File newFile = new File(newPath);
            File fpath = newFile.getParentFile();
            if (!fpath.exists()) {
                fpath.mkdirs();
            }
            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();
            fs = new FileOutputStream(newFile);
            // Copies in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fs is null if an exception came before it was opened; the exception that flush then
        // throws is caught.
        try {
            fs.flush();
        } catch (Exception e) {
        }
        try {
            fs.close();
        } catch (Exception e) {
        }
    }


}
