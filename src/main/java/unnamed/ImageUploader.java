/*
 * Uploads an image file or a byte array with the Qiniu UploadManager and reports the outcome
 * through UploadCallback. upload checks that the file exists, draws a random UUID as the stored
 * name, asks ImageUploadConfig for the bucket, the operation string and the signed token, then
 * sends the file. uploadBytes does the same for log data, without operations. Progress arrives as
 * a fraction, becomes a whole percent in progressPercent, and is forwarded only while below 100,
 * so onCompleted is the only end signal.
 */
package unnamed;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.quanofen.lib.result.GCResultException;
import com.quanofen.lib.result.ResultCode;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 图片与字节数据上传
 */
public class ImageUploader {
    /**
     * Prepended to the stored key of uploads with a non-zero rotate.
     */
    private static final String unusedPrefix = "notuse";

    /**
     * imageName is ignored; every call returns a fresh random UUID string.
     */
    private static String newUuid(String imageName) {
        return UUID.randomUUID().toString();
    }

    /**
     * 上传图片
     */
    public static void upload(
            final String imageName,
            final int rotate,
            String filePath,
            final UploadCallback callback) {

        File file = new File(filePath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onError(new GCResultException(ResultCode.ERROR_UPLOAD_IMAGE_NOT_EXISTS));
            }
            return;
        }

        // The same uuid names the direct upload and the copies produced by the operation string,
        // so the completion handler can report uuid + ".jpg" whatever key was sent.
        final String uuid = newUuid(imageName);

        // getImageBucket is called twice and reads the resource each time; both results must agree
        // so the saveas targets and the token scope name the same bucket.
        String fopPolicy = ImageUploadConfig.getInstance().buildFopParams(
                rotate,
                uuid,
                imageName,
                ImageUploadConfig.getInstance().getImageBucket(imageName));

        String token = ImageUploadConfig.getInstance().createUploadToken(
                ImageUploadConfig.getInstance().getImageBucket(imageName),
                fopPolicy);

        UploadManager uploadManager = new UploadManager();

        String key = uuid + ".jpg";

        // With a non-zero rotate, the raw file is stored under the prefixed key, while the rotated
        // copy from the operation string takes the plain uuid.jpg name reported to onCompleted.
        if(rotate != 0) {
            key = unusedPrefix + key;
        }

        uploadManager.put(file, key, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (callback != null) {
                    // Only info.isOK() decides success; the response JSON and the key argument are
                    // ignored.
                    if(info.isOK()) {
                        callback.onCompleted(uuid + ".jpg");
                    } else {
                        callback.onError(new GCResultException(ResultCode.ERROR_UPLOAD_IMAGE_NOT_EXISTS));
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.e("qiniu", key + ": " + percent+"  "+Thread.currentThread().getName());

                double progress = 100*percent;

                int per = progressPercent(progress);

                // A value of 100 is held back, so the caller never sees 100 before onCompleted.
                if (callback != null && per < 100) {
                    callback.onNext(per);
                }
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Never cancelled; a started upload runs until it completes or fails.
                return false;
            }
        }));
    }

    /**
     * 上传字节数组
     */
    public static void uploadBytes(
            byte[] bytes,
            final UploadCallback callback) {
        // Null or empty data fails at once through the callback, without contacting the service.
        if(bytes == null || bytes.length <= 0) {
            if (callback != null) {
                callback.onError(new GCResultException(ResultCode.ERROR_UPLOAD_IMAGE_NOT_EXISTS));
            }
            return;
        }

        // Keys look like "a_" followed by a UUID and ".gzp"; key is never reassigned, which lets
        // the completion handler capture and report it.
        String suffix = "_" + newUuid("") + ".gzp";

        String key = "a" + suffix;

        // Log uploads go to the log bucket with no operation string.
        String token = ImageUploadConfig.getInstance().createUploadToken(
                ImageUploadConfig.getInstance().getLogBucket(),
                null);

        UploadManager uploadManager = new UploadManager();

        uploadManager.put(bytes, key, token,  new UpCompletionHandler() {

            @Override
            public void complete(String s, ResponseInfo info, JSONObject response) {
                if (callback != null) {
                    if(info.isOK()) {
                        callback.onCompleted(key);
                    } else {
                        callback.onError(new GCResultException(ResultCode.ERROR_UPLOAD_IMAGE_NOT_EXISTS));
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String s, double percent) {

                double progress = 100*percent;

                int per = progressPercent(progress);

                if (callback != null && per < 100) {
                    callback.onNext(per);
                }
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        }));
    }

    /**
     * Rounds in two stages, adding 0.5 before each Math.round, then rounds to an int. For 50.0:
     * 5000.5 rounds to 5001, /100 gives 50.01, 500.6 rounds to 501, /10 gives 50.1, and the result
     * is 50. For 99.5: 9950.5 becomes 9951, then 99.51, 995.6 becomes 996, then 99.6, and the
     * result is 100, which the callers do not forward.
     */
    private static int progressPercent(double progressTmp) {
        double progress = 0;

        progress = Math.round(progressTmp * 100 + 0.5);
        progress /= 100;
        progress = Math.round(progress * 10 + 0.5);
        progress /= 10;

        return (int) (Math.round(progress));
    }
}
