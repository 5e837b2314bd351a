/*
 * Shows a read-only preview of HTML passed to the activity. onCreateView builds a full-size
 * WebView as the root view and applies the app's WebView setup, then runs initViews, which titles
 * the activity toolbar and loads the intent's "KEY_ENTITY" text into an asset HTML template.
 */
package com.quanofen.main.fragment.editor;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.HtmlLoadUtil;

import org.wordpress.android.editor.Utils;

public class PreviewWebFragment extends BaseFragment {
    WebView webView;
    @Override
    public void initViews() {
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.btn_preview);
        String entity = getActivity().getIntent().getStringExtra("KEY_ENTITY");
        // The raw entity is HTML-escaped and wrapped in single quotes before getAssetsHtmlFormat
        // places it in the template.
        entity = "'" + Utils.escapeHtml(entity) + "'";
        // The asset base URL lets relative paths in the generated page resolve against the app's
        // bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset/", HtmlLoadUtil.getAssetsHtmlFormat(entity), "text/html", "UTF-8", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        rootView = webView;
        com.quanofen.main.util.Utils.setWebView(webView);
        // Must come after webView is assigned, because initViews loads content into it.
        initViews();
        return webView;
    }
}
