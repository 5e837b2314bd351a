/*
 * Gzips a log file on a background thread, uploads the bytes with LogUploader, and deletes the
 * file once the upload completes. A static map shared by all instances marks which file names have
 * an upload in progress. The constructor will not set up a new upload while any entry is true.
 * Upload completion, upload error, an empty gzip result and a pipeline error all set that file's
 * entry back to false. Execute returns false when the constructor gave up early.
 */
package com.quanofen.lib.command.user;

import com.quanofen.lib.Log.FileUtil;
import com.quanofen.lib.Log.LogGzip;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.common.LogConfig;

import java.util.HashMap;
import java.util.Iterator;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.LogUploader;
import unnamed.UploadCallback;

public class GCUploadLogCommand extends GCCommand implements Func1<String, byte[]> {

    /**
     * Command Observer
     */
    private Observable<byte[]> observable;

    /**
     * Subscription
     */
    private Subscription subscription;

    /**
     * Command Layer Observer
     */
    private Observer<byte[]> ob;

    /**
     * Name of the file being uploaded; it is both the key in mapUpload and the path deleted after
     * a finished upload.
     */
    private String _filename = "";

    /**
     * Static, so in-progress marks are shared by every instance and outlive any single command;
     * getUploadLog creates it on first use.
     */
    public static HashMap<String,Boolean> mapUpload;

    public GCUploadLogCommand(String url) {

        // With entries a.log=false and b.log=true, the loop finds b.log and returns, leaving
        // observable null so Execute returns false; null values count as not in progress.
        Iterator iter = getUploadLog().keySet().iterator();
        while(iter.hasNext()) {
            String key = (String) iter.next();
            if (getUploadLog().get(key) != null && getUploadLog().get(key)) {
                return;
            }
        }

        this._filename = url;

        // Marking before any work starts blocks new instances until one of the callbacks below
        // resets this entry.
        getUploadLog().put(_filename,true);

         LogConfig.setLog("_________________"+_filename);

        // The file name is turned into gzip bytes by call on a new thread, and onNext then runs on
        // the main thread.
        observable = Observable.just(url)
                .map(this)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        ob = new Observer<byte[]>() {
            @Override
            public void onCompleted() {
                LogConfig.setLog("GCUploadLogCommand onCompleted");

            }

            @Override
            public void onError(Throwable e) {
                LogConfig.setLog(" onError " + e.getMessage());
                getUploadLog().put(_filename, false);
            }

            @Override
            public void onNext(byte[] o) {
                LogConfig.setLog("GCUploadLogCommand onNext");

                 // The upload starts only for non-empty bytes; call turns a null gzip result into
                 // an empty array, which takes the else branch and just clears the mark.
                 if (o != null && o.length > 0) {

                     LogUploader.upload(o, new UploadCallback() {
                         @Override
                         public void onError(Throwable e) {
                             getUploadLog().put(_filename,false);
                         }

                         @Override
                         public void onNext(int progress) {

                         }

                         @Override
                         public void onCompleted(String url) {
                             // Completion clears the mark before deleting the file, and the result
                             // of deleteFile is ignored.
                             getUploadLog().put(_filename,false);
                             if (FileUtil.deleteFile(_filename)) {
                             }
                         }
                     });

                 }
                 else {
                     getUploadLog().put(_filename, false);
                 }
            }
        };


    }

    @Override
    public void Cancel() {

        // Cancel only unsubscribes; the entry in mapUpload is reset only by the callbacks.
        if (subscription != null) {
            subscription.unsubscribe();
        }

    }

    @Override
    public Boolean Execute() {
        boolean res = true;
        try
        {
            // observable is null when the constructor returned early, so nothing is subscribed and
            // false is returned.
            if (observable != null) {
                subscription = observable.subscribe(ob);
            } else {
                res = false;
            }
        }
        catch (Exception e)
        {
            res = false;
        }
        return res;
    }

    @Override
    public byte[] call(String url) {
       
        byte[] temp = LogGzip.toGzip(url);


        byte[] rs = (temp==null) ? new byte[0] : temp;

        
        return rs;
    }

    /**
     * Creates the shared map lazily, so every access in this class goes through this method.
     */
    public HashMap<String,Boolean> getUploadLog() {
        if (mapUpload == null) {
            mapUpload = new HashMap<String,Boolean>();
        }
        return mapUpload;
    }

}
