package com.quanofen.main.fragment.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;

/**
 * 未登录时的空白页
 */
public class EmptyLoginFragment extends BaseFragment {

    @Override
    public void initViews() {

        Button loginBtn = (Button) getViewOrThrow(R.id.btn_login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().openLogin();
            }
        });

        TextView textView = (TextView) getViewOrThrow(android.R.id.empty);
        Bundle b = getArguments();
        if( b != null ){
            // Zero means no id was supplied, so the layout's default text is kept.
            Integer id = b.getInt("KEY_ID", 0);
            if( id > 0 ){
                // Joins the shared not-logged-in prefix with the page-specific string.
                textView.setText(getString(R.string.empty_no_login) + getString(id));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs here, after rootView is set, because getViewOrThrow needs the inflated
        // view.
        layoutResId = R.layout.list_empty_no_login_layout;
        rootView = inflater.inflate(layoutResId, container, false);
        rootView.setBackgroundResource(R.color.background_color);
        initViews();
        return rootView;
    }
}
