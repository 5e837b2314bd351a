/*
 * Fetches an APK for a given version, reusing an existing file whose MD5 matches. Otherwise it
 * either delegates the download to an IBAppUpdate or runs DownloadApp on a background thread.
 * Progress, completion and failure reach the optional DownloadAppListener through the
 * constructor's Handler, which maps message 1 to onDownload, 2 to onDownloadFinish and 3 to
 * onDownloadError.
 */
package com.quanofen.lib.command;

import android.os.Handler;
import android.os.Message;

import com.quanofen.lib.common.CpuManager;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.download.DownloadApp;
import com.quanofen.lib.download.DownloadAppListener;

import java.io.File;

public class AppUserUpdateCommand {
    /**
     * Apk 前缀文件名
     */
    private String apkNamePrefix = "GridyAPP";
    private String apkname;
    private String fileMd5 = "";
    private Handler handler;
    private String url;
    private DownloadAppListener mDownloadAppListener;
    private IBAppUpdate mIBAppUpdate;

    public AppUserUpdateCommand(String url,String version, String fileMd5,final DownloadAppListener mDownloadAppListener,IBAppUpdate mIBAppUpdate) {
        this.url = url;
        // The "GridyAPP" prefix differs from the one in AppUpdateCommand, so the two never reuse
        // each other's files; version "2.1" gives "GridyAPP_2.1.apk".
        this.apkname = apkNamePrefix + "_" + version + ".apk";
        this.fileMd5 = fileMd5;
        this.mDownloadAppListener = mDownloadAppListener;
        this.mIBAppUpdate = mIBAppUpdate;

        // Bound to the constructing thread's Looper, so listener callbacks driven by messages run
        // on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        int size = msg.getData().getInt("size");
                        if (mDownloadAppListener != null)
                            mDownloadAppListener.onDownload(size);
                        break;
                    case 2:
                        String filename = msg.getData().getString("filename");
                        if (mDownloadAppListener != null)
                            mDownloadAppListener.onDownloadFinish(filename);
                        break;
                    case 3:
                        if (mDownloadAppListener != null)
                            mDownloadAppListener.onDownloadError();
                        break;
                }
            }
        };
    }

    public void onStart() {
        File file = new File(DownloadApp.fileSaveDir + apkname);
        // On a cache hit onDownloadFinish is called directly on the caller's thread with the full
        // path, not through the Handler.
        if (file.exists() && fileMd5 != null && fileMd5.equalsIgnoreCase(MD5.getFileMD5(file))) {
            //要下载的APP已经下载过了
            if (mDownloadAppListener != null)
                mDownloadAppListener.onDownloadFinish(DownloadApp.fileSaveDir + apkname);
        }else{
            if (file.exists()) {
                file.delete();
            }

            // A given IBAppUpdate receives the bare file name, not the path, and this class's
            // Handler and listener play no part in that download.
            if(mIBAppUpdate != null) {
                mIBAppUpdate.call(url, apkname, fileMd5);
            }else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //开始下载
                            DownloadApp downloadApp = new DownloadApp(url, fileMd5, CpuManager.getRuntimeProcessorsCount() * 2, apkname, handler);
                            downloadApp.download();
                        } catch (Exception e) {
                            // Any exception from creating or running DownloadApp becomes message
                            // 3, so the listener hears onDownloadError on the Handler's thread.
                            handler.sendEmptyMessage(3);
                        }
                    }
                }).start();
            }
        }
    }

    public static interface IBAppUpdate{
        void call(String url,String name,String md5);
    }

}
