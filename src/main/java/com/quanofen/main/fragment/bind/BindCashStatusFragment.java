/*
 * Shows a submit-success screen on the BaseInfoStatusFragment layout. Once the base view exists,
 * it sets the title, a fixed message and a click listener created for this fragment;
 * onActionClick, reachable through handleAction, calls shouldIntercept.
 */
package com.quanofen.main.fragment.bind;

import android.os.Bundle;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseInfoStatusFragment;

import unnamed.BindCashStatusClickListener;

/**
 * this fragment is load from BindAlipayFragment
 * this fragment relate with {@link BaseInfoStatusFragment}
 *
 * @see BaseInfoStatusFragment
 * @see BindAlipayFragment
 */
public class BindCashStatusFragment extends BaseInfoStatusFragment {

    String statusMessage = "相关工作人员将会在3个工作日内核实您的绑定信息，届时请注意接听您的电话";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.text_submit_success);
        messageView.setText(statusMessage);
        clickButton.setOnClickListener(BindCashStatusClickListener.create(this));
    }

    private void onActionClick(View view){
        shouldIntercept();
    }

    /**
     * Public static route to the private onActionClick for code outside this class.
     */
    public static void handleAction(BindCashStatusFragment fragment, View self){
        fragment.onActionClick(self);
    }

}
