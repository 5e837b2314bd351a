/*
 * Runs a download on the IntentService worker thread, giving DownloadApp the url, md5 and apkname
 * extras plus a handler bound to the main looper. The handler turns a finished message into a
 * broadcast of AppUpdateCommand.ACTION_REFRESH_DIALOG. The file name comes from the message; the
 * app info, version and force flag come from the original intent.
 */
package com.quanofen.main.activity;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quanofen.lib.command.AppUpdateCommand;
import com.quanofen.lib.download.DownloadApp;

/**
 * 后台下载新版本安装包(url 存为 apkname, 校验 md5), 下载好后发出 AppUpdateCommand 广播, 由当前页面弹出安装提示.
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Bound to the main looper, so messages from the download are handled on the UI thread
        // rather than on the worker, which may already have returned.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only a message whose what equals 2 produces the broadcast; other message codes
                // are dropped.
                if (msg.what == 2) {
                    Intent done = new Intent(AppUpdateCommand.ACTION_REFRESH_DIALOG);
                    done.putExtra(AppUpdateCommand.DATA_APP_NAME, msg.getData().getString("filename"));
                    done.putExtra(AppUpdateCommand.DATA_APP_INFO, intent.getStringExtra("APP_INFO"));
                    done.putExtra(AppUpdateCommand.DATA_APP_VERSION, intent.getStringExtra("APP_VERSION"));
                    // A missing force flag is sent as false.
                    done.putExtra(AppUpdateCommand.DATA_IS_FORCE, intent.getBooleanExtra("APP_IS_FORCE", false));
                    sendBroadcast(done);
                }
            }
        };
        new DownloadApp(intent.getStringExtra("url"), intent.getStringExtra("md5"), 1,
                intent.getStringExtra("apkname"), handler).download();
    }
}
