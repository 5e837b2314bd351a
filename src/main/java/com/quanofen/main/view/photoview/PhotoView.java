/*
 * An ImageView that gets pinch zoom, drag and tap callbacks by handing itself to a
 * PhotoViewAttacher when it is constructed; the view only forwards the tap listener to that
 * attacher.
 */
package com.quanofen.main.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片视图.
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        // Chaining to the two-argument constructor creates the attacher on every construction
        // path.
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }
}
