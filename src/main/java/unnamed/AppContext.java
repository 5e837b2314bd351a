/*
 * Holds one eagerly created instance whose image cache reads stored image bytes by URI through
 * ImageCacheManager's disk cache; getInstance always returns that same instance and cache.
 */
package unnamed;

/**
 * App-wide services for screens that reach them by this name; the image cache is
 * {@link ImageCacheManager}'s.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private final ImageCache imageCache = new ImageCache();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public static final class ImageCache {
        public byte[] load(String uri) {
            // Nothing is kept in this class; each load goes to the disk cache again.
            return ImageCacheManager.getInstance().getDiskCache().readBytes(uri);
        }
    }
}
