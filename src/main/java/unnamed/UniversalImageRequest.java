/*
 * Collects an image source, either a scheme prefix plus a path or a ready URL, together with a set
 * of Universal Image Loader display options, and hands them to the shared ImageLoader. Callers
 * chain setters on one instance, each returning this, and finish with display(). buildUrl() may
 * run in between to fix the URL early. Setters overwrite shared fields, so the last call that
 * touches scheme, path or options decides what is loaded and how.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quanofen.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.io.File;

/**
 * Builds a Universal Image Loader URI from a scheme prefix and a path, then displays it with the
 * chosen options.
 */
public class UniversalImageRequest {
    public static final String FILE_SCHEME      = "file://";
    public static final String CONTENT_SCHEME   = "content://";
    public static final String ASSETS_SCHEME    = "assets://";
    public static final String DRAWABLE_SCHEME  = "drawable://";

    private String path = "";
    /**
     * A path set without a scheme is read as a local file path.
     */
    private String scheme = FILE_SCHEME; // Default, use File as source path.

    /**
     * Once non-empty, this wins over scheme and path; display() only builds it when empty, so a
     * reused request keeps its first URL.
     */
    public String url = "";
    /**
     * Every options setter replaces this whole; the builders never merge, so the last one called
     * decides caching and placeholders.
     */
    private DisplayImageOptions options;

    public static UniversalImageRequest create() {
        return new UniversalImageRequest();
    }

    /**
     * Loading and fail placeholders, with memory and disk caching, EXIF rotation and RGB_565 to
     * halve bitmap memory.
     */
    public UniversalImageRequest setLoadingAndFailImages(int loadingImageRsId, int failImageRsId) {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImageRsId)
                .showImageOnFail(failImageRsId)
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return this;
    }

    /**
     * Same as setLoadingAndFailImages but skips the disk cache and uses the given displayer.
     */
    public UniversalImageRequest setLoadingAndFailImagesWithDisplayer(int loadingImageRsId, int failImageRsId, BitmapDisplayer dis) {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImageRsId)
                .showImageOnFail(failImageRsId)
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(dis)
                .build();
        return this;
    }

    public UniversalImageRequest setUri(Uri uri) {
        // A null URI is ignored and the request keeps its current source.
        if (uri != null) {
            // Only "content" and "file" URIs change state; any other scheme leaves the previous
            // scheme and path unchanged. A URI without a scheme throws here.
            if (uri.getScheme().toString().compareTo("content") == 0) {
                scheme = CONTENT_SCHEME;
                // Only the URI's path part is kept, and display() or buildUrl() later joins it to
                // the scheme prefix.
                path = uri.getPath();
            } else if (uri.getScheme().compareTo("file") == 0) {
                scheme = FILE_SCHEME;
                path = uri.getPath();
            }
        }
        return this;
    }

    public UniversalImageRequest setOptions(DisplayImageOptions options) {
        this.options = options;
        return this;
    }

    /**
     * The scheme switches to file even for a null file, which keeps the previous path.
     */
    public UniversalImageRequest setFile(File file) {
        scheme = FILE_SCHEME;
        if (file != null) {
            path = file.getAbsolutePath();
        }
        return this;
    }

    public UniversalImageRequest setDrawableResource(Integer id) {
        scheme = DRAWABLE_SCHEME;
        // A null id gives the path "null".
        path = "" + id;
        return this;
    }

    /**
     * Options set before this call are kept; with none, the background-colour options are used.
     */
    public void display(ImageView image) {
        if (TextUtils.isEmpty(url)) {
            if (path != null && (path.indexOf("http://") > -1 || path.indexOf("https://") > -1)) {
                url = this.path;
            } else {
                url = this.scheme + this.path;
            }
        }

        if (options == null) {
            // The fallback is stored in the field, so a later display() on this request reuses it.
            options = setBackgroundOptions().options;
        }

        // Loading goes through the shared ImageLoader singleton, which must already hold a
        // configuration.
        ImageLoader.getInstance().displayImage(url, image, options);
    }

    /**
     * These change only the scheme, so call them after any setter that also sets the scheme, such
     * as setFile.
     */
    public UniversalImageRequest setAssetsScheme() {
        scheme = ASSETS_SCHEME;
        return this;
    }

    public UniversalImageRequest setContentScheme() {
        scheme = CONTENT_SCHEME;
        return this;
    }

    public UniversalImageRequest setFileScheme() {
        scheme = FILE_SCHEME;
        return this;
    }

    public UniversalImageRequest setDrawableScheme() {
        scheme = DRAWABLE_SCHEME;
        return this;
    }

    public UniversalImageRequest setNoLoadingOptions() {
        // Sets no placeholders and leaves disk caching and EXIF handling at the builder's
        // defaults; the view is cleared before each load.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return this;
    }

    public UniversalImageRequest setNoDiskCacheOptions() {
        // Differs from setLoadingAndFailImages only in having no placeholder images and the disk
        // cache turned off.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return this;
    }

    /**
     * Shows the background colour while loading, for an empty URI and on failure; the image is
     * stretched to the view's exact size.
     */
    public UniversalImageRequest setBackgroundOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.background_color)
                .showImageForEmptyUri(R.color.background_color)
                .showImageOnFail(R.color.background_color)
                .cacheInMemory(true)
                .considerExifParams(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
        return this;
    }

    /**
     * Builds the URL now, before display, so the caller can read or change it; display() then
     * leaves it alone.
     */
    public UniversalImageRequest buildUrl() {
        // Unlike display(), this always rebuilds, overwriting any earlier URL with one made from
        // the current scheme and path.
        if (path != null && (path.indexOf("http://") > -1 || path.indexOf("https://") > -1)) {
            url = this.path;
        } else {
            url = this.scheme + this.path;
        }
        return this;
    }
}
