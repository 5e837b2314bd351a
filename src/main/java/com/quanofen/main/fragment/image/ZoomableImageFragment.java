/*
 * Shows one image URL in a zoomable drawee view sized to the screen, with Fresco's progress bar
 * drawable while it loads. newInstance stores the URL under "KEY_STRING". onCreateView turns it
 * into a load URI, builds two Fresco controllers and attaches the one without resize options. A
 * click is forwarded to the enclosing HackyViewPager, and initViews runs before the view is
 * returned.
 */
package com.quanofen.main.fragment.image;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.samples.zoomable.ZoomableDraweeView;
import com.quanofen.main.R;
import com.quanofen.main.util.FileUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.photoview.HackyViewPager;

public class ZoomableImageFragment extends BaseImageFragment {


    public static ZoomableImageFragment newInstance(String imgUrl) {
        ZoomableImageFragment fragment = new ZoomableImageFragment();
        Bundle args = new Bundle();
        args.putString("KEY_STRING", imgUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        String imageUrl = getArguments().getString("KEY_STRING"); //链接上的图片路径
        DisplayMetrics dm = getResources().getDisplayMetrics();

        FileUtil.getImageUrl(imageUrl);

        Uri uri = LoadImageUtil.Builder()
                .load(imageUrl)
                .getImageLoadUri();

        ZoomableDraweeView bigImage = new ZoomableDraweeView(getActivity());
        bigImage.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));

        // This request asks the pipeline to decode at about 60 by 60 dp converted to pixels, with
        // auto rotation, local thumbnail previews and progressive rendering.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(Utils.dip2px(60.0F), Utils.dip2px(60.0F)))
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setProgressiveRenderingEnabled(true)
                .build();


        // setAutoPlayAnimations starts animated images as soon as they load, and the caller
        // context is the fragment's context.
        PipelineDraweeControllerBuilder builder = Fresco.getDraweeControllerBuilderSupplier().get()
                .setAutoPlayAnimations(true)
                .setCallerContext(getContext());
        AbstractDraweeController controller = builder.setImageRequest(request).build();

        // Same options as above but without resize options, so the image is decoded at full size.
        // This is the request the attached controller loads.
        ImageRequest defRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setProgressiveRenderingEnabled(true)
                .build();

        PipelineDraweeControllerBuilder builderDefault = Fresco.getDraweeControllerBuilderSupplier().get()
                .setAutoPlayAnimations(true)
                .setCallerContext(getContext());
        AbstractDraweeController defController = builderDefault.setImageRequest(defRequest).build();

        GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(getResources());

        // The hierarchy supplies a ProgressBarDrawable that Fresco draws while the image loads,
        // and it is set on the view before the controller.
        hierarchyBuilder.setProgressBarImage(new ProgressBarDrawable());
        bigImage.setHierarchy(hierarchyBuilder.build());

        bigImage.setController(defController);

        // The cast assumes the root view holds a HackyViewPager under R.id.viewpager.
        bigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HackyViewPager) v.getRootView().findViewById(R.id.viewpager)).onClick(v);

            }
        });

        initViews();

        return bigImage;
    }
}
