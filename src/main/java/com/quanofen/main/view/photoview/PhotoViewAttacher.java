/*
 * Takes over an ImageView's touch events and feeds each one to a scale detector and a gesture
 * detector, which both edit one shared Matrix and push it back to the view. Zoom builds up in
 * scale, clamped to 1..MAX_SCALE. Drags pan only while the image is zoomed, and a confirmed single
 * tap goes to the optional listener. The view is switched to MATRIX scale type lazily, on the
 * first gesture, so it keeps its own scale type until then.
 */
package com.quanofen.main.view.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放, 拖动和单击回调.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;
    private float scale = 1f;
    private boolean zoomEnabled;

    public PhotoViewAttacher(ImageView view) {
        this.imageView = view;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The raw factor is clamped against the running scale and then recomputed as the
                // step actually taken. For example, scale 2.5 with factor 1.5 gives target 3, so
                // the applied factor is 3/2.5 = 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                // On first use, apply copies the view's current image matrix into matrix before
                // postScale, so the zoom builds on what is on screen rather than on an identity
                // matrix.
                apply();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances measure movement since the last event, so translating by their
                // negation moves the image with the finger.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
        view.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    private void apply() {
        if (!zoomEnabled) {
            zoomEnabled = true;
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consuming the event keeps the following moves and the final up flowing to both
        // detectors.
        return true;
    }
}
