/*
 * Reuses a previously downloaded APK of a given version when it matches the expected MD5, or
 * downloads it, and then broadcasts ACTION_REFRESH_DIALOG with the file path, message, version and
 * force flag. A new download starts only on Wi-Fi and runs on a background thread. The Handler
 * passed to DownloadApp turns message 2 and its "filename" into the same broadcast.
 */
package com.quanofen.lib.command;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.common.CpuManager;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.download.DownloadApp;
import com.quanofen.lib.entity.ParaAndroidConfig;

import java.io.File;

/**
 * App更新
 */
public class AppUpdateCommand {
    /**
     * 刷新广播
     */
    public static final String ACTION_REFRESH_DIALOG = "AppUpdateCommand";
    /**
     * sendBroadcastDialog stores the file path, message, version and force flag under these keys.
     */
    public static final String DATA_APP_NAME = "APP_NAME";
    public static final String DATA_APP_INFO = "APP_INFO";
    public static final String DATA_APP_VERSION = "APP_VERSION";
    public static final String DATA_IS_FORCE = "APP_IS_FORCE";
    /**
     * Apk 前缀文件名
     */
    private String apkNamePrefix = "GridyAPP_android";
    private String apkname;
    /**
     * 版本号
     */
    private String versionName = "";
    private Boolean isForce;
    private String message;
    private String fileMd5 = "";
    private Handler handler;
    private String url;
    public AppUpdateCommand(String url,Boolean isForce,String message,String versionName,String fileMd5) {
        this.versionName = versionName;
        this.isForce = isForce;
        this.message = message;
        this.fileMd5 = fileMd5;
        this.url = url;
        // For versionName "2.1" this yields "GridyAPP_android_2.1.apk", the name looked up under
        // DownloadApp.fileSaveDir and handed to DownloadApp.
        apkname = apkNamePrefix + "_" + versionName + ".apk";

        // The no-argument Handler binds to the constructing thread's Looper, so this object must
        // be created on a thread that has one; only message 2 is handled.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        String filename = msg.getData().getString("filename");
                        sendBroadcastDialog(filename);
                        break;
                }
            }
        };
    }

    public void onStart() {
        File file = new File(DownloadApp.fileSaveDir + apkname);
        // A null or mismatching fileMd5 (compared ignoring case) means any existing file is
        // treated as stale and deleted.
        if (file.exists() && fileMd5 != null && fileMd5.equalsIgnoreCase(MD5.getFileMD5(file))) {
            //要下载的APP已经下载过了
            sendBroadcastDialog(DownloadApp.fileSaveDir + apkname);
        }else{
            if (file.exists()) {
                file.delete();
            }

            // Off Wi-Fi nothing is downloaded and no broadcast is sent.
            if("wifi".equalsIgnoreCase(ParaAndroidConfig.getInstance().apn)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //开始下载
                            DownloadApp downloadApp = new DownloadApp(url, fileMd5, CpuManager.getRuntimeProcessorsCount() * 2, apkname, handler);
                            downloadApp.download();
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 发送更新对话框广播
     **/
    public void sendBroadcastDialog(String filename) {

        Intent mIntent = new Intent();
        mIntent.putExtra(DATA_APP_NAME, filename);
        mIntent.putExtra(DATA_APP_INFO, message);
        mIntent.putExtra(DATA_APP_VERSION, versionName);
        mIntent.putExtra(DATA_IS_FORCE, isForce);

        mIntent.setAction(ACTION_REFRESH_DIALOG);
        GridyApplication.getAppContext().sendBroadcast(mIntent);
    }
}
