/*
 * Fluent downloader: Builder().load(url).LoadByte(action) runs download on an io thread and
 * delivers the resulting File, or null, to the action on the main thread.
 */
package com.quanofen.main.util;

import com.quanofen.lib.application.GridyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 把网址下载到缓存目录的文件 (已下载过的直接用), 在主线程交回文件; 失败交回 null.
 */
public class LoadByteUtil {

    /**
     * Read on the io thread when the download starts.
     */
    private String url;

    public static LoadByteUtil Builder() {
        return new LoadByteUtil();
    }

    public LoadByteUtil load(String url) {
        this.url = url;
        return this;
    }

    public void LoadByte(final Action1<File> action) {
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                subscriber.onNext(download(url));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors reach the same action as null, so the action must accept null for
                        // both failure paths.
                        action.call(null);
                    }
                });
    }

    static File download(String url) {
        if (url == null) {
            return null;
        }
        File dir = new File(GridyApplication.getAppContext().getCacheDir(), "load");
        dir.mkdirs();
        // Cached under the hex of url.hashCode(), so a URL hashing to 97 uses file "61"; a
        // non-empty existing file is returned without any network access.
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        if (file.exists() && file.length() > 0) {
            return file;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            // Removes the partial file so a failed download is not later returned as a cached one.
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
