package com.quanofen.lib.download;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一段文件（第block段，每段FileUilt.onelen字节），写入临时文件并在下载列表中标记
 */
public class DownloadMessageHistoryThread extends Thread {

    private final int block;
    private final DownloadMessageHistory downloader;
    private final URL url;
    private final File saveFile;
    private final File saveFileList;
    private volatile boolean finish = false;

    public DownloadMessageHistoryThread(int block, DownloadMessageHistory downloader, URL url, File saveFile, File saveFileList) {
        this.block = block;
        this.downloader = downloader;
        this.url = url;
        this.saveFile = saveFile;
        this.saveFileList = saveFileList;
    }

    @Override
    public void run() {
        // 下载完成标记为1，失败标记回9，重试时重新下载该段
        byte state = 9;
        int start = block * FileUilt.onelen;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Range", "bytes=" + start + "-" + (start + FileUilt.onelen - 1));
            InputStream in = connection.getInputStream();
            RandomAccessFile out = new RandomAccessFile(saveFile, "rw");
            try {
                out.seek(start);
                byte[] buffer = new byte[4096];
                int total = 0;
                int len;
                while (total < FileUilt.onelen && (len = in.read(buffer, 0, Math.min(buffer.length, FileUilt.onelen - total))) != -1) {
                    out.write(buffer, 0, len);
                    total += len;
                }
                downloader.append(total);
                state = 1;
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        try {
            RandomAccessFile list = new RandomAccessFile(saveFileList, "rw");
            list.seek(block);
            list.write(state);
            list.close();
        } catch (Exception e) {
        }
        finish = true;
    }

    public boolean isFinish() {
        return finish;
    }
}
