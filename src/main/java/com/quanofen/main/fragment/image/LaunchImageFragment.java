/*
 * Shows a launch image. createInstance stores a drawable resource id under KEY_STRING and a
 * background color under "color". onCreateView reads both back and builds a screen-sized drawee
 * view that loads that resource over that color.
 */
package com.quanofen.main.fragment.image;

import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.GridyDraweeView;

/**
 * 启动页面
 */

public class LaunchImageFragment  extends Fragment {

    public static final String KEY_STRING = "KEY_STRING";

    View view;

    public static LaunchImageFragment createInstance(int imageid,int color){
        LaunchImageFragment fragment = new LaunchImageFragment();
        Bundle bundle = new Bundle();
        // Although the key is named KEY_STRING, it holds an int resource id, which onCreateView
        // reads with getInt.
        bundle.putInt(KEY_STRING,imageid);
        bundle.putInt("color",color);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        int res = getArguments().getInt(KEY_STRING);
        int color = getArguments().getInt("color");
        DisplayMetrics dm = getResources().getDisplayMetrics();

        GridyDraweeView bigImage = new GridyDraweeView(getActivity());
        bigImage.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
        view = bigImage;

        LoadImageUtil.Builder().load(Integer.valueOf(res)).drawable().displayImage(bigImage);
        // The color shows in any part of the view the image does not cover.
        bigImage.setBackgroundColor(color);

        return view;
    }
}
