/*
 * Entry page for phone binding built on BaseBindMainFragment, where userInfo.getLoginName()
 * decides everything and an empty login name means no phone is bound yet. When it is empty, the
 * page shows the bind label, hides title and number, and a click opens BindNewPhoneDetailFragment.
 * Otherwise the number is shown, the button reads as change, and a click opens
 * BindChangePhoneFragment.
 */
package com.quanofen.main.fragment.bind;

import android.text.TextUtils;
import android.view.View;

import com.quanofen.main.R;
import com.quanofen.main.view.drawable.DrawableHelper;

public class BindPhoneMainFragment extends BaseBindMainFragment {

    @Override public void initViews() {
        super.initViews();
        bindButton.setText(TextUtils.isEmpty(userInfo.getLoginName())?
                               R.string.btn_bind:
                               R.string.btn_bind_changed);
        avatarView.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_bind_phone_100));

        if (TextUtils.isEmpty(userInfo.getLoginName())) {
            titleText.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText(userInfo.getLoginName());
        }
    }

    @Override
    public void onClick(View v) {
        //尚未绑定手机
        if (TextUtils.isEmpty(userInfo.getLoginName())) {
            addFragment(new BindNewPhoneDetailFragment());
        } else {
            addFragment(new BindChangePhoneFragment());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbar.setTitle(R.string.title_bind_phone);
    }
}
