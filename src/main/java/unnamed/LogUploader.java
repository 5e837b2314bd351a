/*
 * Static helper that sends packed log bytes through ImageUploader.uploadBytes and reports to the
 * given UploadCallback.
 */
package unnamed;

/**
 * Uploads a packed log file; see ImageUploader.uploadBytes.
 */
public final class LogUploader {
    private LogUploader() {
    }

    public static void upload(byte[] bytes, UploadCallback callback) {
        ImageUploader.uploadBytes(bytes, callback);
    }
}
