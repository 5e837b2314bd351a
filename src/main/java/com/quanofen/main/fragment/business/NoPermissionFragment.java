/*
 * Shows a placeholder screen telling the user they lack permission: a failure icon above a
 * message, with the login button hidden. onCreateView inflates the layout itself and calls
 * initViews directly instead of using the base class's view creation.
 */
package com.quanofen.main.fragment.business;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.view.drawable.DrawableHelper;

public class NoPermissionFragment extends BaseFragment {

    @Override
    public void initViews() {
        Button btnLogin = (Button) getViewOrThrow(R.id.btn_login);
        // The button is hidden, but its listener would still open login if it were made visible.
        btnLogin.setVisibility(View.GONE);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().openLogin();
            }
        });

        TextView emptyText = (TextView) getViewOrThrow(android.R.id.empty);

        Drawable placeHolderDrawable = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_fail_80);
        placeHolderDrawable.setBounds(0, 0, placeHolderDrawable.getMinimumWidth(), placeHolderDrawable.getMinimumHeight());

        // The icon is placed above the message text.
        emptyText.setCompoundDrawablesWithIntrinsicBounds(null, placeHolderDrawable, null, null);
        emptyText.setText(getString(R.string.empty_no_permission));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.list_empty_no_login_layout;
        rootView = inflater.inflate(layoutResId,container,false);
        rootView.setBackgroundResource(R.color.background_color);
        initViews();
        return rootView;
    }
}
