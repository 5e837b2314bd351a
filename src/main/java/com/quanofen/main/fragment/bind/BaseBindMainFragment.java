/*
 * Sets up the bind-phone main screen. onCreateView picks fragment_bind_phone_main_layout, and
 * initViews finds the avatar, title, phone and bind views, puts the banner drawable in the icon
 * view and sends bind-button clicks to this fragment.
 */
package com.quanofen.main.fragment.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UserInfo;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.view.drawable.DrawableHelper;

public class BaseBindMainFragment extends BaseFragment implements View.OnClickListener {

    ImageView avatarView,iconView;

    TextView titleText,phoneText,bindButton;

    /**
     * Read once, when the fragment object is constructed; onResume does not read it again.
     */
    UserInfo userInfo = GCCoreManager.getInstance().getUserInfo();

    @Override
    public void initViews() {
        iconView = (ImageView) getViewOrThrow(R.id.icon);
        iconView.setImageDrawable(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_bind_bg_320_100));

        avatarView = (ImageView) getViewOrThrow(R.id.avatar);
        titleText = (TextView) getViewOrThrow(R.id.text1);

        phoneText = (TextView) getViewOrThrow(R.id.text_phone_number);

        bindButton = (TextView) getViewOrThrow(R.id.btn_bind);

        bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {

        layoutResId = R.layout.fragment_bind_phone_main_layout;
        return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
