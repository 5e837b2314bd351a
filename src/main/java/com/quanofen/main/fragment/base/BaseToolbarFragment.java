/*
 * Wraps a subclass's own layout under a shared toolbar. onCreateView moves layoutResId into
 * contentLayoutResId and swaps in fragment_with_toolbar_layout. initViews inflates the saved
 * content into the fragment_holder frame. onActivityCreated gives the toolbar a back icon that
 * calls the activity's onBackPressed. The toolbar must already be set by initViews when
 * onActivityCreated runs.
 */
package com.quanofen.main.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanofen.main.R;
import com.quanofen.main.view.drawable.DrawableHelper;

public class BaseToolbarFragment extends BaseFragment {

    public FrameLayout frameLayout;
    // The subclass's own content layout, inflated into the holder below the toolbar
    private int contentLayoutResId = -1;

    @Override
    public void initViews() {
        toolbar = (Toolbar) getViewOrThrow(R.id.toolbar);
        frameLayout = (FrameLayout) getViewOrThrow(R.id.fragment_holder);
        // Zero or negative values, including the initial -1, mean no content layout, so the holder
        // stays empty.
        if (contentLayoutResId > 0) {
            // Inflated with attachToRoot false, so the holder's layout params apply, then added
            // explicitly.
            View v = getLayoutInflater(null).inflate(contentLayoutResId, frameLayout, false);
            frameLayout.addView(v);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Dereferences toolbar, which is null unless initViews has run.
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the subclass's choice is saved before layoutResId is overwritten with the
        // wrapper layout.
        contentLayoutResId = layoutResId;
        layoutResId = R.layout.fragment_with_toolbar_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
