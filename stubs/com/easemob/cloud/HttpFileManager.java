// Stand-in for the Easemob chat SDK's HttpFileManager: fetches a chat file from the chat storage,
// which is a folder on this machine (the remote address is the file's path there).
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class HttpFileManager {
    private final String storageUrl;

    public HttpFileManager(Context context, String storageUrl) {
        this.storageUrl = storageUrl;
    }

    /**
     * Copies a file from the chat storage folder rather than downloading over HTTP as the SDK
     * does; appKey, headers and the context are ignored.
     */
    public void downloadFile(String remoteUrl, String localPath, String appKey, Map<String, String> headers,
                             CloudOperationCallback callback) {
        File remote = new File(remoteUrl);
        if (!remote.isAbsolute()) {
            remote = new File(storageUrl, remoteUrl);
        }
        try {
            File local = new File(localPath);
            local.getParentFile().mkdirs();
            InputStream in = new FileInputStream(remote);
            try {
                OutputStream out = new FileOutputStream(local);
                try {
                    byte[] buffer = new byte[8192];
                    long total = remote.length();
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        callback.onProgress((int) (done * 100 / Math.max(total, 1)));
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            callback.onSuccess(localPath);
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }
}
