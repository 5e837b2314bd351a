/*
 * Shows either inline HTML from KEY_MESSAGE or the intent's data URL in a WebView with JavaScript
 * enabled, using KEY_ENTITY as the title when present. Links clicked inside the page are filtered
 * through the base class: gridy-scheme, external-browser and login-needing URLs go to navigate,
 * and everything else goes to routeUrl. Back steps through the WebView history before leaving the
 * screen.
 */
package com.quanofen.main.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanofen.main.R;
import com.quanofen.main.view.drawable.DrawableHelper;

/**
 * 内置浏览器: 打开 intent data 的链接或 KEY_MESSAGE 的 html, 标题取 KEY_ENTITY;
 * 页面内点到本应用能处理的链接时交给 routeUrl.
 */
public class WebViewActivity extends BaseSchemeActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Toolbar toolbar = (Toolbar) findViewOrThrow(R.id.toolbar);
        toolbar.setNavigationIcon(DrawableHelper.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String title = getIntent().getStringExtra("KEY_ENTITY");
        if (title != null) {
            toolbar.setTitle(title);
        }

        webView = (WebView) findViewOrThrow(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself; for all other
                // links, routeUrl's return value decides that.
                if (url.startsWith("gridy://") || isExternalBrowser(url) || needsLogin(url)) {
                    navigate(url, false);
                    return true;
                }
                return routeUrl(url);
            }
        });

        String message = getIntent().getStringExtra("KEY_MESSAGE");
        // HTML content takes precedence over a data URL when both are present.
        if (!TextUtils.isEmpty(message)) {
            webView.loadDataWithBaseURL(null, message, "text/html", "UTF-8", null);
        } else if (getIntent().getData() != null) {
            String url = getIntent().getData().toString();
            // A gridy link opened directly is handed to navigate and this screen closes, so no
            // blank page is left behind.
            if (url.startsWith("gridy://")) {
                navigate(url, false);
                finish();
            } else {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press that arrives before the WebView has been found.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
