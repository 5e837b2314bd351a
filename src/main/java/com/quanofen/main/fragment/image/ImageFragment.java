/*
 * Shows one image from the URL in the "KEY_STRING" argument. An image that FileUtil.isGif accepts
 * goes into a screen-sized drawee view; anything else goes into a UrlTouchImageView that takes the
 * raw URL. Only the drawee view gets a click listener, which forwards the click to the enclosing
 * HackyViewPager, and initViews runs before the view is returned.
 */
package com.quanofen.main.fragment.image;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.quanofen.main.R;
import com.quanofen.main.util.FileUtil;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;
import com.quanofen.main.view.UrlTouchImageView;
import com.quanofen.main.view.photoview.HackyViewPager;

/**
 * 显示图片，gif 用 GridyDraweeView，其他用 UrlTouchImageView
 */
public class ImageFragment extends BaseImageFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {

        String imageUrl = getArguments().getString("KEY_STRING"); //链接上的图片路径

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 显示gif图片
        GridyDraweeView gifView = null;

        View view;

        // The GIF test looks at FileUtil.getImageUrl's form of the address, while both loaders
        // receive imageUrl unchanged.
        if(FileUtil.isGif(FileUtil.getImageUrl(imageUrl))){

            Uri uri = LoadImageUtil.Builder()
                    .load(imageUrl)
                    .getImageLoadUri();

            gifView = new GridyDraweeView(getActivity());
            gifView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
            gifView.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            view = gifView;

            gifView.setImageURI(uri);
        } else {
            // 显示原图动画效果的View
            UrlTouchImageView imageView = new UrlTouchImageView(getActivity());
            view = imageView;
            imageView.setImageUrl(imageUrl);
        }

        if(gifView != null){

            gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HackyViewPager)v.getRootView().findViewById(R.id.viewpager)).onClick(v);


                }
            });
        }

        initViews();

        return view;
    }
}
