/*
 * Result page after a phone bind attempt, driven by its arguments: a non-empty KEY_ERROR selects
 * the failure view, and anything else selects the success view, which shows KEY_PHONE_NUMBER. Both
 * views insert the value into a string resource inside a colored font tag and render it with
 * Html.fromHtml. On failure, the main button replaces the content of frame_holder with a fresh
 * BindNewPhoneDetailFragment; on success it goes back, as the done view does. The arguments bundle
 * must be set, since initViews reads it unconditionally.
 */
package com.quanofen.main.fragment.bind;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseInfoStatusFragment;
import com.quanofen.main.util.Utils;

import android.support.v4.app.FragmentTransaction;

public class BindPhoneStatusFragment extends BaseInfoStatusFragment implements View.OnClickListener {

    /**
     * Null or empty when the bind succeeded; onClick re-checks it to choose the main button's
     * action.
     */
    String errorMessage;

    @Override
    public void initViews() {
        super.initViews();
        errorMessage = getArguments().getString("KEY_ERROR");
        clickButton.setOnClickListener(this);
        titleView.setCompoundDrawablePadding(Utils.dip2px(getActivity(), 5));
        if (!TextUtils.isEmpty(errorMessage)) {
            titleView.setCompoundDrawables(getDrawableWithBounds(R.drawable.ic_fail_60_54), null, null, null);
            titleView.setText(R.string.error_bind);
            messageView.setText(Html.fromHtml(getString(R.string.error_bind_reason, "<font color='#ff4d4d'>" + errorMessage + "</font>")));
            doneView.setVisibility(View.VISIBLE);
            doneView.setOnClickListener(this);
            clickButton.setText(R.string.btn_rebind);
        } else {
            titleView.setCompoundDrawables(getDrawableWithBounds(R.drawable.ic_success_60_54), null, null, null);
            String phoneNumber = getArguments().getString("KEY_PHONE_NUMBER");
            titleView.setText(R.string.success_bind);
            messageView.setText(Html.fromHtml(getString(R.string.success_bind_phone_reason, "<font color='#1B98F3'>" +
                phoneNumber + "</font>")));
            doneView.setVisibility(View.GONE);
            clickButton.setText(R.string.btn_i_know);
        }
    }

    @Override
    public void onClick(View v) {
        // btn_done is made visible only in the failure view; checking it first means it always
        // acts as back.
        if (v.getId() == R.id.btn_done){
            getActivity().onBackPressed();
        } else if (!TextUtils.isEmpty(errorMessage)) {
            FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
            // Uses replace rather than add, with a null argument bundle, so the retry starts over
            // from step one; commitAllowingStateLoss lets the commit go through even after the
            // activity state has been saved.
            transaction.replace(R.id.frame_holder, BindNewPhoneDetailFragment.instantiate(getActivity(),
                    BindNewPhoneDetailFragment.class.getName(), null));
            transaction.commitAllowingStateLoss();
        } else {
            getActivity().onBackPressed();
        }
    }
}
