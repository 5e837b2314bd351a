/*
 * Downloads one file to external storage in fixed-size segments using several threads, and resumes
 * across runs. The constructor checks leftover temp files against the expected MD5 and deletes
 * them when they don't match. It then writes the expected MD5 beside them and loads the segment
 * map from the .tmplist file, one byte per segment, where 9 means not yet fetched. download
 * presizes the .tmp file and hands segments marked 9 to up to threadNum
 * DownloadMessageHistoryThread workers, polling every 400 ms. It retries once when bytes are
 * short, copies .tmp to the final name, and reports success only if the final file's MD5 matches.
 * append, which is synchronized, accumulates the reported byte counts.
 */
package com.quanofen.lib.download;

import android.os.Environment;
import android.text.TextUtils;

import com.quanofen.lib.common.MD5;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Map;

/**
 * 文件下载器
 *
 */
public class DownloadMessageHistory {

    //文件保存路径
    public final static String fileSaveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Gridy/MessageHistory/";

    //下载路径
    private String url;

    //文件MD5值
    private String md5;

    //本地保存文件名
    private String saveNewName;

    //下载文件大小
    private int size;

    //当前已下载大小
    private int downloadSize;

    //下载文件线程
    private DownloadMessageHistoryThread[] threads;

    //下载文件
    private File saveFile;

    //下载文件缓存列表
    private File saveFileList;

    //下载进度列表
    private Map<Integer, Integer> mapdata;

    //是否有错误标记
    private boolean isError = false;

    /**
     * 构造函数
     *
     */
    public DownloadMessageHistory(String downloadUrl, String downloadMd5, int fileSize, int threadNum, String newName) {
        this.downloadSize = 0;
        this.url = downloadUrl;
        this.md5 = downloadMd5;
        this.size = fileSize;
        this.saveNewName = newName;
        this.isError = false;

        // This must run before the .tmpmd5 file is rewritten below, because it compares against
        // the MD5 saved by an earlier run.
        FileValidate();

        // Slots stay null until download fills them.
        threads = new DownloadMessageHistoryThread[threadNum];

        saveFile = new File(fileSaveDir, saveNewName + ".tmp");
        saveFileList = new File(fileSaveDir, saveNewName + ".tmplist");

        try {
            // A null md5 throws here and is caught, so no .tmpmd5 file is written.
            FileUilt.saveByte(fileSaveDir + saveNewName + ".tmpmd5", md5.getBytes("utf-8"));
        } catch (Exception e) {
        }

        getMapData();
    }

    /**
     * 校验缓存文件，不一致时删除缓存重新加载
     *
     */
    private void FileValidate() {
        File f= new File(fileSaveDir, saveNewName + ".tmp");
        if (f.exists()) {
            try {
                byte[] b = FileUilt.getSdByte(fileSaveDir + saveNewName + ".tmpmd5");
                if (b != null && b.length != 0) {
                    //读取缓存的校验值
                    String tmp = new String(b, "utf-8");
                    //不一致删除缓存
                    if (TextUtils.isEmpty(tmp)) {
                        deleteAllFile();
                    } else if (!tmp.equals(md5)) {
                        deleteAllFile();
                    } else {
                        // Even when the stored MD5 matches, the temp files are kept only if the
                        // finished file already exists and has that MD5; otherwise all of them are
                        // deleted.
                        File file1 = new File(fileSaveDir, saveNewName);
                        if (file1.exists()) {
                            String mdstr = MD5.getFileMD5(file1);
                            if (!tmp.equals(mdstr)) {
                                deleteAllFile();
                            }
                        } else {
                            deleteAllFile();
                        }
                    }
                } else {
                    deleteAllFile();
                }
            } catch (Exception e) {
                deleteAllFile();
            }
        } else {
            // With no .tmp file, any leftover .tmplist and .tmpmd5 files are removed as well.
            deleteAllFile();
        }
    }

    /**
     * 删除所有缓存文件
     *
     */
    private void deleteAllFile() {
        File f1 = new File(fileSaveDir, saveNewName + ".tmp");
        if (f1.exists()) {
            f1.delete();
        }
        File f2 = new File(fileSaveDir, saveNewName + ".tmplist");
        if (f2.exists()) {
            f2.delete();
        }
        File f3 = new File(fileSaveDir, saveNewName + ".tmpmd5");
        if (f3.exists()) {
            f3.delete();
        }
    }

    /**
     * 读取下载缓存列表
     *
     */
    private void getMapData() {
        byte[] bytes = FileUilt.getSdByte(fileSaveDir + saveNewName + ".tmplist");
        boolean istemp = false;
        // A stored list is reused only if its length equals the segment count. For example, size
        // 100000 gives getCount 3 (two full 40960-byte segments plus 18080), so it needs exactly 3
        // bytes; otherwise a fresh list of all 9s is written.
        if (bytes != null && bytes.length == FileUilt.getCount(size)) {
            istemp = true;
        }
        if (istemp) {
            mapdata = FileUilt.getDownloadList(bytes);
        } else {
            mapdata = FileUilt.getDownloadList(FileUilt.setDownloadList(size, fileSaveDir + saveNewName + ".tmplist"));
        }
    }

    /**
     * 报告下载器，已经下载好的数据
     *
     */
    protected synchronized void append(int size) {
        // Synchronized so that concurrent calls don't lose updates to downloadSize.
        downloadSize += size;
    }

    /**
     * 开启多线程下载文件，返回结果
     *
     */
    public void download(DownloadMessageHistoryListener listener) {
        try {
            RandomAccessFile randOut = new RandomAccessFile(saveFile, "rw");
            //预先设置文件长度
            if (size > 0){
                randOut.setLength(size);
            }
            randOut.close();
            URL url = new URL(this.url);
            // In the first pass, each slot takes the first entry still marked 9 and marks it 0 so
            // that no other slot picks it. Changing the value of an existing key doesn't alter the
            // map's structure, so the iteration stays valid.
            for (int i = 0; i < threads.length; i++) {
                for (Map.Entry<Integer, Integer> entry : mapdata.entrySet()) {
                    //值为9表示该段尚未下载
                    if (entry.getValue() == 9) {
                        threads[i] = new DownloadMessageHistoryThread(entry.getKey(), this, url, saveFile, saveFileList);
                        threads[i].setPriority(7);
                        threads[i].start();
                        mapdata.put(entry.getKey(), 0);
                        //通知目前已经下载完成的数据长度
                        if (listener != null) {
                            // Progress is reported each time a segment is handed out, not on each
                            // append, so it lags the real count.
                            listener.onDownloadSize(downloadSize);
                        }
                        break;
                    }
                }
            }
            //循环判断文件是否下载完毕
            boolean isStart = true;
            // The loop keeps running while any worker is still active or a segment was just handed
            // out. It ends once every slot is idle and no entry is marked 9.
            while (isStart) {
                Thread.sleep(400);
                isStart = false;
                for (int i = 0; i < threads.length; i++) {
                    // An empty or finished slot is refilled with the next pending segment.
                    if (threads[i] == null || threads[i].isFinish()) {
                        for (Map.Entry<Integer, Integer> entry : mapdata.entrySet()) {
                            if (entry.getValue() == 9) {
                                threads[i] = new DownloadMessageHistoryThread(entry.getKey(), this, url, saveFile, saveFileList);
                                threads[i].setPriority(7);
                                threads[i].start();
                                mapdata.put(entry.getKey(), 0);
                                isStart = true;
                                //通知目前已经下载完成的数据长度
                                if (listener != null) {
                                    listener.onDownloadSize(downloadSize);
                                }
                                break;
                            }
                        }
                    } else {
                        isStart = true;
                    }
                }
            }

            //如果下载失败,再重新下载一次
            if (!isError && downloadSize < size) {
                getMapData();
                isError = true;
                download(listener);
                return;
            }
            // On completion, the list and MD5 files are deleted so a later run starts fresh.
            if (downloadSize >= size) {
                //下载完成,删除配置文件
                saveFileList.delete();
                File f3 = new File(fileSaveDir, saveNewName + ".tmpmd5");
                if (f3.exists()) {
                    f3.delete();
                }
                if (!(saveNewName == null || saveNewName.isEmpty())) {
                    //复制临时文件到目标文件
                    FileUilt.copyFile(fileSaveDir + saveNewName + ".tmp", fileSaveDir + saveNewName);
                    saveFile.delete();
                }
            }
        } catch (Exception e) {
        }

        // The outcome depends only on the MD5 of the final file, even if an exception was
        // swallowed above. A null or empty digest is reported as an error.
        if (listener != null) {

            String mdstr = MD5.getFileMD5(new File(fileSaveDir + saveNewName));
            if (TextUtils.isEmpty(mdstr)) {
                listener.onDownloadError();
            } else if (mdstr.equals(md5)) {
                //通知下载完成
                listener.onDownloadFinish();
            } else {
                listener.onDownloadError();
            }

        }
    }

}
