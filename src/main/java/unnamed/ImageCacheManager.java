/*
 * Singleton around the image loader's disk cache: getInstance gives the one instance, getDiskCache
 * gives its DiskCache, and readBytes copies a cached file into memory. Results are null whenever
 * the file is missing or reading fails.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The image loader's disk cache, read back as bytes: a share sends the picture already shown.
 */
public final class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    private final DiskCache diskCache = new DiskCache();

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public static final class DiskCache {
        /**
         * The cached bytes of the image at uri, or null when it is not in the cache.
         */
        public byte[] readBytes(String uri) {
            File file = ImageLoader.getInstance().getDiskCache().get(uri);
            if (file == null || !file.exists()) {
                return null;
            }
            // The buffer is sized once from the file length, and the loop below fills it because
            // one read call can return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    // An early end of stream stops the loop; the buffer is still returned, with
                    // its unread tail left as zeros.
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return data;
            } catch (IOException e) {
                // A read error gives null, the same result as a cache miss, so callers handle one
                // case.
                return null;
            } finally {
                // The stream is closed on every path, and an error while closing is ignored so
                // that it does not replace the result.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
