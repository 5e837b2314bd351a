/*
 * Receives upload outcomes: whole percents below 100 through onNext, then either the stored name
 * through onCompleted or an error.
 */
package unnamed;

/**
 * 上传回调
 */
public interface UploadCallback {
    void onCompleted(String key);
    void onError(Throwable throwable);
    void onNext(int i);
}
