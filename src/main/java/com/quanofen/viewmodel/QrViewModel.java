/*
 * Fetches QR-code image bytes for an order through QrModel, stores them in Fresco's main disk
 * cache and publishes the cached file's absolute path on imageSrc. An empty response or a failed
 * cache write becomes a GCResultException with ERROR_NETWORK on error. A stream failure is
 * forwarded to error unchanged. Both outputs are BehaviorSubjects, so a subscriber that arrives
 * late still receives the latest path or error.
 */
package com.quanofen.viewmodel;

import android.text.TextUtils;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quanofen.lib.common.MD5;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;
import com.quanofen.model.QrModel;

import java.io.IOException;
import java.io.OutputStream;

import rx.subjects.BehaviorSubject;

public class QrViewModel extends BaseViewModel {

    public static final String ORDER_CONFIRM = "order_confirm";
    public static final String LEHUI_ORDER = "createFaceOrder";
    public static final String SHOP = "shop";
    public static final String ACTIVITY = "activity";
    public static final String GROUP = "group";
    public static final String USER = "user";

    private final BehaviorSubject<Throwable> error = BehaviorSubject.create();

    private final BehaviorSubject<String> imageSrc = BehaviorSubject.create();
    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    public BehaviorSubject<String> getImageSrc() {
        return imageSrc;
    }

    public QrViewModel(Object tag)
    {
        super(tag);
    }

    /**
     * Returns "" when the cache insert or lookup throws IOException or no file backs the entry,
     * and callers read "" as failure. The key ends in the MD5 of the bytes, so identical images
     * share one cache entry.
     */
    private String saveFile(final byte[] bytes)
    {
        String imagePath = "";
        try {
            String byteArrayMD5 = "http://www.imagecache.example/qr/image/" + MD5.getByteArrayMD5(bytes);
            SimpleCacheKey myKey = new SimpleCacheKey(byteArrayMD5);
            Fresco.getImagePipelineFactory().getMainDiskStorageCache().insert(myKey, new WriterCallback() {
                @Override
                public void write(OutputStream os) throws IOException {
                    os.write(bytes);
                }
            });
            // The cast needs the disk cache to return a file-backed resource; the entry is read
            // back only to learn where the bytes landed on disk.
            FileBinaryResource resource = (FileBinaryResource)Fresco.getImagePipelineFactory().getMainDiskStorageCache().getResource(myKey);
            imagePath = (resource == null || resource.getFile() == null) ? "" : resource.getFile().getAbsolutePath();

        } catch (IOException e) {

        }

        return imagePath;
    }

    public void bindBuySureQrCodeOrder(long orderID,long secondID,String qrtype)
    {
        subscribe(QrModel.buySureQrCodeOrder(orderID,secondID,qrtype)
                        .map(responseResult -> {
                            // A null or zero-length body skips the cache and maps to "", which the
                            // success handler below turns into ERROR_NETWORK.
                            String path = responseResult!=null && responseResult.length>0?saveFile(responseResult):"";
                            return path;
                        })
                , (response)->{
                    if(TextUtils.isEmpty(response)) {
                        error.onNext(new GCResultException(ResultCode.ERROR_NETWORK));
                    } else {
                        imageSrc.onNext(response);
                    }
                },(throwable)->{
                    error.onNext(throwable);
                });
    }

    public void bindQrCode(long orderID,String qrType)
    {

        // Same pipeline as bindBuySureQrCodeOrder, but the request carries no second ID.
        subscribe(QrModel.qrCode(orderID,qrType)
            .map(responseResult -> {
                String path = responseResult!=null && responseResult.length>0?saveFile(responseResult):"";
                return path;
            })
        , (response)->{
                if(TextUtils.isEmpty(response)) {
                    error.onNext(new GCResultException(ResultCode.ERROR_NETWORK));
                } else {
                    imageSrc.onNext(response);
                }
            },(throwable)->{
                error.onNext(throwable);
            });
    }

    @Override
    public void clearError() {
        super.clearError();

        // Emitting null replaces the replayed error, so new subscribers see no stale failure;
        // observers of error must accept null.
        error.onNext(null);
    }
}
