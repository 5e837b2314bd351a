/*
 * Shows up to four status images in a four-column grid, with a title that starts hidden.
 * onCreateView inflates the layout, sizes each adapter cell to a quarter of 98% of the screen
 * width, and starts with no images. setImages and setImageArray replace the adapter data and hide
 * or show the whole fragment view depending on whether anything is left. Both need getView(), so
 * they must be called after onCreateView.
 */
package com.quanofen.main.fragment.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.quanofen.main.R;
import com.quanofen.main.adapter.GridyImageViewAdapter;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.ExpandGridView;

import java.util.List;

/**
 * 现况
 */
public class StatusGridViewFragment extends BaseFragment {

    ExpandGridView gridView;

    TextView titleText;

    GridyImageViewAdapter imageAdapter;

    /**
     * Also kept as a field; setItemClickListener needs gridView, so it works only after
     * onCreateView.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public StatusGridViewFragment() {
    }

    @Override
    public void initViews() {
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.gridView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Only the first four images are kept, so 6 URLs keep indices 0 to 3. A null list gives an
     * empty adapter and a hidden view. The images are copied into a new list, so later changes to
     * the caller's list do not reach the adapter.
     */
    public void setImages(List<String> images) {
        if (imageAdapter == null) {
            imageAdapter = new GridyImageViewAdapter(getActivity());
        }

        if (images != null && images.size() > 4) {
            imageAdapter.setData(Lists.newArrayList(images.subList(0, 4)));
        } else {
            imageAdapter.setData(images == null ? Lists.<String>newArrayList() : Lists.newArrayList(images));
        }
        imageAdapter.setItemsEnabled(true);

        getView().setVisibility(imageAdapter.isEmpty() ? View.GONE : View.VISIBLE);

    }

    /**
     * Unlike setImages, this keeps every entry of the array.
     */
    public void setImageArray(String[] array) {

        if (imageAdapter == null) {
            imageAdapter = new GridyImageViewAdapter(getActivity());
        }

        imageAdapter.setData(Lists.newArrayList(array));
        imageAdapter.setItemsEnabled(true);

        getView().setVisibility(imageAdapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing if the view has not been created yet.
     */
    public void setTitleVisible(boolean b) {
        if (titleText != null) {
            titleText.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutResId = R.layout.fragment_grid_status_layout;

        View view = inflater.inflate(layoutResId, container, false);
        titleText = (TextView) findViewOrThrow(view, R.id.title);
        gridView = (ExpandGridView) findViewOrThrow(view, R.id.gridview_status);

        gridView.setFocusable(false);

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        imageAdapter = new GridyImageViewAdapter(getActivity());
        // On a screen 1080 px wide, each cell is 1080 × 0.98 / 4 = 264.6 px.
        float factor = dm.widthPixels * 0.98F / 4;
        imageAdapter.setSize(factor);

        // The grid spans the screen width and wraps its height, with 4 columns and dip2px(2)
        // spacing both ways.
        gridView.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setAdapter(imageAdapter);
        gridView.setNumColumns(4);

        int spacefactor = Utils.dip2px(getActivity(), 2);
        gridView.setHorizontalSpacing(spacefactor);
        gridView.setVerticalSpacing(spacefactor);

        titleText.setVisibility(View.GONE);
        imageAdapter.setData(Lists.<String>newArrayList());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView.setFocusable(false);
    }

}
