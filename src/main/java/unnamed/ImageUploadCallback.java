package unnamed;

/**
 * Progress and result of an image upload (see UploadCallback).
 */
public interface ImageUploadCallback extends UploadCallback {
}
