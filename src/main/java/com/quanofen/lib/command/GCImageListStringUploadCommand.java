/*
 * Uploads one image given as a Bitmap or a file path. Execute runs ReadBitmap or
 * ReadFileStringToByteRequest on a new thread to produce an ImageUploadEntity, which ob stores.
 * When that stage completes, ob passes the entity's src and degree to ImageUploader.upload with
 * this object as the callback. The upload callbacks then optionally copy the source into Fresco's
 * main disk cache and delete it, and report a GCImageUploadResult or the error to uiob. The
 * command is single-use, because ob drops its observable after the first run.
 */
package com.quanofen.lib.command;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quanofen.lib.Observable.readdb.ReadBitmap;
import com.quanofen.lib.Observable.readdb.ReadFileStringToByteRequest;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.dispatcher.DispatcherUtil;
import com.quanofen.lib.entity.ImageUploadEntity;
import com.quanofen.lib.net.RestURL;
import com.quanofen.lib.result.GCImageUploadResult;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.main.util.ExifInterfaceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ImageUploadCallback;
import unnamed.ImageUploader;

public class GCImageListStringUploadCommand extends GCCommand  implements ImageUploadCallback  {

    private String ImageType = "";
    private boolean isExecute = false;
    private Subscription subscription;
    private Observable<ImageUploadEntity> observable;
    private Observer<ImageUploadEntity> ob;
    private Observer<GCImageUploadResult> uiob;
    private ImageUploadEntity imageUploadEntity;

    /**
     * A null Bitmap leaves observable null, so Execute reports "src is null" instead of running;
     * the String constructor does the same for an empty path.
     */
    public GCImageListStringUploadCommand(Observer<GCImageUploadResult> ob, Bitmap imageSrc,String type) {
        this.ImageType = type;
        this.uiob = ob;
        if (imageSrc != null) {

            initObserver();

            // combineLatest over two single-value sources emits exactly one pair, so the
            // conversion runs once per subscription.
            observable =  Observable
                    .combineLatest(
                            Observable.just(imageSrc),
                            Observable.just(type),
                            new ReadBitmap())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public GCImageListStringUploadCommand(Observer<GCImageUploadResult> ob, String imageSrc,String type) {
        this.ImageType = type;
        this.uiob = ob;
        if (!TextUtils.isEmpty(imageSrc)) {

            initObserver();

            observable = Observable
                    .combineLatest(
                            Observable.just(imageSrc),
                            Observable.just(type),
                            new ReadFileStringToByteRequest())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Runs after the upload either way. With a null url, as after an error, nothing is cached and
     * only the deletion flag applies.
     */
    private void DeleteFile(String url){
        if(imageUploadEntity != null && !TextUtils.isEmpty(imageUploadEntity.src)){

            if(!TextUtils.isEmpty(url)&&imageUploadEntity.isDisCache) {
                //缓存文件
                if (imageUploadEntity.degree != 0) {
                    ExifInterfaceUtil.SavePictureDegree(imageUploadEntity.src,imageUploadEntity.degree);
                }
                try {
                    final FileInputStream fileInputStream = new FileInputStream(imageUploadEntity.src);
                    // The cache key is the full URL from getUriImage, so a relative upload path
                    // and its absolute form map to the same entry.
                    SimpleCacheKey key = new SimpleCacheKey(getUriImage(url));
                    Fresco.getImagePipelineFactory().getMainDiskStorageCache().insert(key, new WriterCallback() {
                        @Override
                        public void write(OutputStream outputStream) throws IOException {
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = fileInputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }
                            fileInputStream.close();
                        }
                    });
                } catch (IOException e) {
                }
            }

            // Deletion comes after the caching step, which reads the source file.
            if(imageUploadEntity.DeleteFile) {
                /**
                 * 删除源文件
                 */
                File delfile = new File(imageUploadEntity.src);
                if (delfile.exists()) delfile.delete();
            }
        }
    }


    public static String getUriImage(String image) {
        if (image == null || image.indexOf("http://") <= -1) {
            if(DispatcherUtil.getInstance().getHttpPic() != null && DispatcherUtil.getInstance().getHttpPic().size() > 0) {
                //使用第一个图片地址
                image = DispatcherUtil.getInstance().getHttpPic().get(0) + image;
            } else image = RestURL.getInstance().defaultUrlPic + image;
        }
        return image;
    }
    private void initObserver(){
        ob = new Observer<ImageUploadEntity>() {
            @Override
            public void onCompleted() {
                // Relies on subscription being set, which holds when Execute runs on the main
                // thread, because delivery is posted there after subscribe returns. Clearing
                // observable makes any later Execute report "src is null".
                isExecute = false;
                subscription.unsubscribe();
                observable = null;
                ob = null;
                subscription = null;
                System.gc();
                LogConfig.setLog("GCImageListStringUploadCommand onCompleted");
                // Without an entity carrying a source path, the caller gets
                // ERROR_UPLOAD_IMAGE_NOT_EXISTS instead of an upload.
                if(imageUploadEntity != null && !TextUtils.isEmpty(imageUploadEntity.src))
                    ImageUploader.upload(
                            ImageType,
                            imageUploadEntity.degree,
                            imageUploadEntity.src,
                            GCImageListStringUploadCommand.this);
                else{
                    if(GCImageListStringUploadCommand.this.uiob != null)
                        GCImageListStringUploadCommand.this.uiob.onError(new GCResultException(ResultCode.ERROR_UPLOAD_IMAGE_NOT_EXISTS));
                }
            }

            @Override
            public void onError(Throwable e) {
                isExecute = false;
                subscription.unsubscribe();
                observable = null;
                ob = null;
                subscription = null;
                System.gc();
                LogConfig.setLog("GCImageListStringUploadCommand onError-----"+e.getMessage());
                if(GCImageListStringUploadCommand.this.uiob != null)
                    GCImageListStringUploadCommand.this.uiob.onError(e);
            }

            @Override
            public void onNext(ImageUploadEntity entity) {
                LogConfig.setLog("GCImageListStringUploadCommand onNext");
                // Kept for onCompleted, which starts the upload, and for DeleteFile once the
                // upload ends.
                GCImageListStringUploadCommand.this.imageUploadEntity = entity;
            }
        };
    }

    @Override
    public void Cancel() {
        // Stops only the preparation stage; an upload already handed to ImageUploader is not
        // stopped here.
        isExecute = false;
        if (subscription != null)
            subscription.unsubscribe();
    }

    @Override
    public Boolean Execute() {
        try {
            // A missing source is reported to uiob but still counts as a successful Execute.
            if(observable == null) {
                if(uiob != null)
                    uiob.onError(new Throwable("src is null"));
                return true;
            }
            if (!isExecute) {
                isExecute = true;
                subscription = observable.subscribe(ob);
            } else {
                // A repeat call while preparing only signals onCompleted; the first run still
                // reports its own result.
                if (this.uiob != null)
                    this.uiob.onCompleted();
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    public void onNext(int size) {

    }

    @Override
    public void onCompleted(String url) {
        DeleteFile(url);
        // Caching and deletion happen before the caller is told, and the result carries the URL
        // returned by the upload with ResultCode.OK.
        if(this.uiob != null){
            GCImageUploadResult result = new GCImageUploadResult();
            result.setImageUrl(url);
            result.setResultCode(ResultCode.OK);

            this.uiob.onNext(result);
            this.uiob.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        DeleteFile(null);
        if(this.uiob != null)
            this.uiob.onError(e);
    }
}
