/*
 * Status screen pushed after the photo step; it inflates the status content into the toolbar
 * layout's holder. Its button and back navigation both finish the host activity with RESULT_OK and
 * a left-in, right-out transition. A positive KEY_SHOP_CODE argument switches titleView to the
 * confirming-info text.
 */
package com.quanofen.main.fragment.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseInfoStatusFragment;

public class OpenShopStatusFragment extends BaseInfoStatusFragment implements BaseActivity.BackInterceptor{
    @Override
    public void initViews() {
        super.initViews();
        clickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.left_in,R.anim.right_out);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_with_toolbar_layout, container, false);
        inflater.inflate(R.layout.fragment_shop_status_layout, (FrameLayout) findViewOrThrow(rootView, R.id.fragment_holder));
        toolbar = (Toolbar) findViewOrThrow(rootView, R.id.toolbar);
        initViews();
        return rootView;
    }

    @Override
    public boolean shouldIntercept() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in,R.anim.right_out);
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments() != null){
            // A missing key defaults to 0, which leaves the title unchanged.
            if(getArguments().getInt("KEY_SHOP_CODE",0) > 0){
                titleView.setText(R.string.text_confirming_info);
            }
        }
    }
}
