// Stand-in for the Qiniu cloud storage SDK's UploadManager. The cloud storage is a folder on this
// machine (the setting "qiniu.storage", a system property; by default <tmp>/qiniu-files): an
// upload writes the data there under its key and answers, on the main thread, as the cloud would
// ({"key": key}).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Unlike Qiniu, the token is never checked and the data is written on the calling thread; only
     * the answer is posted to the main thread, as Qiniu answers.
     */
    public void put(File file, String key, String token, UpCompletionHandler completion, UploadOptions options) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                store(in, file.length(), key, completion, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            answer(key, new ResponseInfo(-1, e.getMessage()), null, completion);
        }
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler completion, UploadOptions options) {
        try {
            store(new ByteArrayInputStream(data), data.length, key, completion, options);
        } catch (IOException e) {
            answer(key, new ResponseInfo(-1, e.getMessage()), null, completion);
        }
    }

    /**
     * The mime type, parameters and CRC check in options are ignored here, where Qiniu sends them
     * with the upload.
     */
    private void store(InputStream in, long size, String key, UpCompletionHandler completion, UploadOptions options)
            throws IOException {
        File dir = new File(System.getProperty("qiniu.storage",
                new File(System.getProperty("java.io.tmpdir"), "qiniu-files").getPath()));
        dir.mkdirs();
        OutputStream out = new FileOutputStream(new File(dir, key));
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                    answer(key, new ResponseInfo(-2, "cancelled"), null, completion);
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                if (options != null && options.progressHandler != null) {
                    options.progressHandler.progress(key, (double) done / Math.max(size, 1));
                }
            }
        } finally {
            out.close();
        }
        JSONObject response = new JSONObject();
        try {
            response.put("key", key);
        } catch (JSONException ignored) {
        }
        answer(key, new ResponseInfo(200, null), response, completion);
    }

    private void answer(final String key, final ResponseInfo info, final JSONObject response,
                        final UpCompletionHandler completion) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                completion.complete(key, info, response);
            }
        });
    }
}
