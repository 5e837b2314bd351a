/*
 * Shows an image in a zoomable PhotoView on a black background, loading it through a Fresco
 * DraweeHolder that this layout owns instead of a Drawee view. setImageUrl builds a request sized
 * to the screen and gives the holder a new controller, and the shared controllerListener then
 * copies the decoded bitmap into the PhotoView. The holder is attached and detached in step with
 * the window by the lifecycle overrides, and it sees touches first so tap-to-retry can work. A tap
 * on the photo is passed to the HackyViewPager with id viewpager when one exists in the view tree.
 */
package com.quanofen.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quanofen.main.R;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.photoview.HackyViewPager;
import com.quanofen.main.view.photoview.PhotoView;
import com.quanofen.main.view.photoview.PhotoViewAttacher;

/**
 * Layout holding a zoomable PhotoView whose image is loaded through a Fresco DraweeHolder.
 */
public class UrlTouchImageView extends RelativeLayout implements PhotoViewAttacher.OnViewTapListener  {
    protected Context   mContext;
    protected PhotoView imageView;

    /**
     * Its drawable is not set on any view here; the holder only drives loading, and the visible
     * image reaches the PhotoView through controllerListener.
     */
    DraweeHolder<GenericDraweeHierarchy> mDraweeHolder;

    /**
     * Shared by both setImageUrl overloads; intermediate results and failures are ignored, so
     * progressive frames never reach the PhotoView and a failed load keeps whatever it showed
     * before.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
        }
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            if (imageInfo == null || imageView == null) {
                return;
            }
            // Only static bitmaps are handled; other image kinds, such as animated ones, leave the
            // PhotoView unchanged.
            if (imageInfo instanceof CloseableBitmap) {
                CloseableBitmap imageReference = (CloseableBitmap) imageInfo;

                // The PhotoView gets its own copy, since the holder releases its bitmap on detach.
                Bitmap source = imageReference.getUnderlyingBitmap();
                // Bitmap.getConfig can return null for some bitmaps while copy needs a concrete
                // config, so ARGB_8888 is the fallback; passing false makes the copy immutable.
                Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
                imageView.setImageBitmap(source.copy(config, false));
            }
        }
        @Override
        public void onFailure(String id, Throwable throwable) {
        }
    };

    public UrlTouchImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UrlTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void initDrawee() {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .build();

        // The holder starts detached, so no load is submitted until onAttachedToWindow attaches
        // it.
        mDraweeHolder = DraweeHolder.create(hierarchy, getContext());
    }

    public PhotoView getImageView() {
        return imageView;
    }

    /**
     * Called from both constructors, and the holder is built first so setImageUrl can be used
     * right after construction; the PhotoView fills the layout, fits the image centred and reports
     * taps to onViewTap.
     */
    protected void init() {
        initDrawee();
        imageView                   = new PhotoView(mContext);
        LayoutParams params   = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(android.R.color.black);
        addView(imageView);
        imageView.setVisibility(VISIBLE);

        setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnViewTapListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching lets the current controller submit its request, which is what starts loading
        // after setImageUrl.
        mDraweeHolder.onAttach();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching releases the holder's image, which is why the listener keeps its own bitmap
        // copy.
        mDraweeHolder.onDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        // Temporary detach, as when a pager or list recycles the view, follows the same attach and
        // detach pairing as the window callbacks.
        mDraweeHolder.onAttach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mDraweeHolder.onDetach();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The holder gets each touch first so a tap on a failed image retries the load; only if it
        // declines does normal layout handling run.
        return mDraweeHolder.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Looks the pager up by id from the root of the tapped view's tree; with no such pager the
        // tap does nothing.
        HackyViewPager pager = (HackyViewPager) view.getRootView().findViewById(R.id.viewpager);
        if (pager != null)
            pager.onClick(view);
    }

    /**
     * Requests progressive rendering and EXIF auto-rotation, and resizes to about the screen size,
     * e.g. near 1080x1920 on such a display, so large photos aren't decoded at full resolution.
     * The current controller is passed as the old one so Fresco can reuse it, and the new one
     * starts loading once the holder is attached.
     */
    public void setImageUrl(Uri uri){
        if (imageView != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .setAutoRotateEnabled(true)
                    .setResizeOptions(new ResizeOptions(metrics.widthPixels, metrics.heightPixels))
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            PipelineDraweeControllerBuilder builderController = builder.setControllerListener(controllerListener)
                    .setTapToRetryEnabled(true);

            PipelineDraweeControllerBuilder builderControllerOld = builderController
                    .setOldController(mDraweeHolder.getController());
            AbstractDraweeController controller = builderControllerOld.build();
            mDraweeHolder.setController(controller);
        }
    }

    /**
     * Same as the Uri overload except that the source Uri is produced by LoadImageUtil from the
     * given url string.
     */
    public void setImageUrl(String url) {
        if (imageView != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(LoadImageUtil.Builder()
                            .load(url)
                            .getImageLoadUri())
                    .setProgressiveRenderingEnabled(true)
                    .setAutoRotateEnabled(true)
                    .setResizeOptions(new ResizeOptions(metrics.widthPixels, metrics.heightPixels))
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request);
            PipelineDraweeControllerBuilder builderController = builder.setControllerListener(controllerListener)
                    .setTapToRetryEnabled(true);

            PipelineDraweeControllerBuilder builderControllerOld = builderController
                    .setOldController(mDraweeHolder.getController());
            AbstractDraweeController controller = builderControllerOld.build();
            mDraweeHolder.setController(controller);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }
}
