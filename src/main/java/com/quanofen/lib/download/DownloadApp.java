package com.quanofen.lib.download;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.quanofen.lib.common.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，MD5一致时通知handler（what为2，filename为保存路径），失败时what为3
 */
public class DownloadApp {

    //文件保存路径
    public final static String fileSaveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Gridy/App/";

    private String url;
    private String md5;
    private String saveNewName;
    private Handler handler;

    public DownloadApp(String downloadUrl, String downloadMd5, int threadNum, String newName, Handler handler) {
        this.url = downloadUrl;
        this.md5 = downloadMd5;
        this.saveNewName = newName;
        this.handler = handler;
    }

    public void download() {
        File tmp = new File(fileSaveDir, saveNewName + ".tmp");
        File file = new File(fileSaveDir, saveNewName);
        HttpURLConnection connection = null;
        try {
            tmp.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            tmp.delete();
            handler.sendEmptyMessage(3);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (md5 != null && md5.equalsIgnoreCase(MD5.getFileMD5(tmp)) && tmp.renameTo(file)) {
            Message msg = handler.obtainMessage(2);
            Bundle data = new Bundle();
            data.putString("filename", file.getAbsolutePath());
            msg.setData(data);
            handler.sendMessage(msg);
        } else {
            tmp.delete();
            handler.sendEmptyMessage(3);
        }
    }
}
