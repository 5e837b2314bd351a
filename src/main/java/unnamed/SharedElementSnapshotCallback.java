/*
 * Turns a shared element into a parcelable snapshot and back into a view. createSnapshot prefers a
 * Bundle holding an image view's drawable bitmap, its scale type and, for MATRIX, its image
 * matrix; otherwise it renders the whole view into a Bitmap. createViewFromSnapshot accepts either
 * form and rebuilds an ImageView, so the keys used by both must stay in step. Both rendering paths
 * cap the bitmap at maxPixels. The remaining hooks do nothing unless a subclass overrides them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

public abstract class SharedElementSnapshotCallback {
    /**
     * Scratch matrix for the view-rendering path, created when first needed. set() fully resets it
     * on each call, so no transform carries over between snapshots.
     */
    private Matrix matrix;
    /**
     * Bundle keys shared by createSnapshot and createViewFromSnapshot; changing one without the
     * other breaks restoring.
     */
    private static final String BITMAP_KEY = "sharedElement:snapshot:bitmap";
    private static final String SCALE_TYPE_KEY = "sharedElement:snapshot:imageScaleType";
    private static final String MATRIX_KEY = "sharedElement:snapshot:imageMatrix";
    // Snapshots larger than this many pixels are scaled down.
    private static int maxPixels = 1048576;

    public SharedElementSnapshotCallback() {
    }

    /**
     * Returns null when either intrinsic size is not positive, which makes createSnapshot fall
     * back to drawing the whole view. Example: a 2048x1024 drawable has 2,097,152 pixels, so scale
     * is 0.5 and it renders at 1024x512, while a 1000x1000 drawable keeps scale 1.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        Bitmap bitmap = null;

        if (width > 0 && height > 0) {
            float scale = Math.min(1, (float) maxPixels / (width * height));
            // At full scale a BitmapDrawable's own bitmap is returned as is, without copying.
            if (drawable instanceof BitmapDrawable && scale == 1) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // The cast truncates rather than rounds, so 1025 at scale 0.5 gives 512.
                width = (int) (width * scale);
                height = (int) (height * scale);
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Rect bounds = drawable.getBounds();
                int left = bounds.left;
                int top = bounds.top;
                int right = bounds.right;
                int bottom = bounds.bottom;
                // The bounds are set to the target size so the drawable fills the bitmap, then
                // restored so the view keeps drawing with its original bounds.
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                drawable.setBounds(left, top, right, bottom);
            }
        }
        return bitmap;
    }

    /**
     * Snapshots an image view without background as a bundle with its bitmap, scale type and
     * image matrix; otherwise draws the view into a bitmap of the given bounds.
     */
    public Parcelable createSnapshot(View sharedElement, Matrix viewToGlobalMatrix,
            RectF screenBounds) {
        if (sharedElement instanceof ImageView) {
            ImageView imageView = (ImageView) sharedElement;
            Drawable drawable = imageView.getDrawable();
            Drawable background = imageView.getBackground();
            // A background would be lost in the bitmap-only bundle, so views that have one take
            // the full-view rendering path below.
            if (drawable != null && background == null) {
                Bitmap bitmap = drawableToBitmap(drawable);
                if (bitmap != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(BITMAP_KEY, bitmap);
                    // The scale type is stored by name and read back with ScaleType.valueOf, so
                    // this string must stay an enum constant name.
                    bundle.putString(SCALE_TYPE_KEY, imageView.getScaleType().toString());
                    if (imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
                        Matrix matrix = imageView.getImageMatrix();
                        float[] values = new float[9];
                        matrix.getValues(values);
                        bundle.putFloatArray(MATRIX_KEY, values);
                    }
                    return bundle;
                }
            }
        }
        // Fallback path: the view is rendered at its rounded on-screen size, so 300.6 x 199.5
        // becomes 301 x 200. It returns null when either side rounds to zero or less.
        int width = Math.round(screenBounds.width());
        int height = Math.round(screenBounds.height());
        Bitmap bitmap = null;
        if (width > 0 && height > 0) {
            float scale = Math.min(1, (float) maxPixels / (width * height));
            width = (int) (width * scale);
            height = (int) (height * scale);

            if (matrix == null) {
                matrix = new Matrix();
            }
            // The order matters: first view-to-global, then a shift that moves the top-left of
            // screenBounds to the origin, then a shrink by the same scale as the bitmap so the
            // content lands inside it.
            matrix.set(viewToGlobalMatrix);
            matrix.postTranslate(-screenBounds.left, -screenBounds.top);
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.concat(matrix);
            sharedElement.draw(canvas);
        }
        return bitmap;
    }

    public View createViewFromSnapshot(Context context, Parcelable snapshot) {
        View view = null;

        // Reverses createSnapshot; a Bundle without a bitmap, or any other type including null,
        // yields null.
        if (snapshot instanceof Bundle) {
            Bundle bundle = (Bundle) snapshot;
            Bitmap bitmap = bundle.getParcelable(BITMAP_KEY);
            if (bitmap != null) {
                final ImageView imageView = new ImageView(context);
                imageView.setImageBitmap(bitmap);
                // Requires a saved name, because ScaleType.valueOf throws on a missing or unknown
                // one.
                imageView.setScaleType(ImageView.ScaleType.valueOf(bundle.getString(SCALE_TYPE_KEY)));
                if (imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
                    // MATRIX_KEY is written only for the MATRIX scale type, which matches this
                    // read.
                    float[] values = bundle.getFloatArray(MATRIX_KEY);
                    Matrix matrix = new Matrix();
                    matrix.setValues(values);
                    imageView.setImageMatrix(matrix);
                }
                view = imageView;
            }
        } else if (snapshot instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) snapshot;
            // A raw bitmap snapshot gets the ImageView's default scale type.
            final ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(bitmap);
            view = imageView;
        }
        return view;
    }

    /**
     * The hooks from here on do nothing by default; a subclass overrides the ones it needs.
     */
    public void onRejectSharedElements(List<View> sharedElement) {

    }

    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements,
            List<View> sharedElementSnapshots) {
    }

    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements,
            List<View> sharedElementSnapshots) {
    }

    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
    }

}
