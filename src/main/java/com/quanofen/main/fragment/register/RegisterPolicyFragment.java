/*
 * Shows one of two policy pages in a web view. initViews reads the KEY_BOOLEAN intent extra and
 * finds the views. onStart loads the bundled shop policy asset when the fragment has a target
 * fragment or the extra is true. Otherwise it loads the remote registration agreement and clears
 * the step header.
 */
package com.quanofen.main.fragment.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanofen.main.R;

public class RegisterPolicyFragment extends RegisterBaseFragment{
    TextView titleView;
    TextView contentText;
    WebView webView;

    private boolean isShopPolicy = false;

    @Override
    public void initViews() {
        // Read in initViews, which runs before onStart needs the value.
        isShopPolicy = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN",false);
        titleView = (TextView) getView().findViewById(R.id.title);
        contentText = (TextView) getView().findViewById(R.id.text1);
        webView = (WebView) getView().findViewById(R.id.webview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutResId = R.layout.fragment_webview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {

        // Either condition selects the shop page, which titles the toolbar instead of the action
        // bar.
        if(getTargetFragment() != null
                ||isShopPolicy) {
            toolbar.setTitle(R.string.text_gridy_shop_policy);
            webView.loadUrl("file:///android_asset/html/shop.html");
        }else {

            actionBar.setTitle(R.string.text_gridy_policy);
            titleText.setText(R.string.text_gridy_policy);
            stepText.setText("");
            webView.loadUrl("http://s.app-host.example/lib/app/operation/agreement.html");
        }
        super.onStart();
    }
}
