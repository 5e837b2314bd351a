/*
 * Hosts a WebView inside a pull-to-refresh layout, shows HTML handed to it, and routes link taps
 * either to this app's activities or to login. loadHtml may be called before or after the view
 * exists: the content is kept in html and loaded at once only while loaded is true, and
 * onCreateView loads whatever was kept. A pull to refresh restarts the parent
 * NearbyMain2Fragment's location client, and stopRefreshing ends the spinner.
 */
package com.quanofen.main.fragment.nearby;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.CRequest;
import com.quanofen.main.util.Utils;

import java.util.Map;

import unnamed.WebViewRefreshListener;

public class WebViewFragment extends BaseFragment {
    @Override
    public void initViews() {

    }

    private String html;
    private WebView    webView;
    private SwipeRefreshLayout refreshLayout;

    private NearbyMain2Fragment mainFragment;

    public void loadHtml(String content) {
        html = content;

        if(loaded) {
            // Relative URLs in the HTML resolve against the fixed base URL given here and in
            // onCreateView.
            webView.loadDataWithBaseURL("http://www.appsite.example",  content, "text/html", "UTF-8", null);
        }
    }

    public WebView getWebView() {
        // Returns null whenever loaded is false, that is before the first onCreateView and after
        // onDestroyView.
        if(loaded) return webView;
        return null;
    }

    @Override
    public void onDestroyView() {
        loaded = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed along with the fragment, so its page activity follows
        // the fragment lifecycle.
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    public void stopRefreshing() {
        if(loaded) refreshLayout.setRefreshing(false);
    }

    private boolean loaded;

    @Override
    public void onDestroy() {
        if(webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A WebView kept from an earlier view is destroyed before a new one is inflated.
        if(webView != null) webView.destroy();

        // The parent must be a NearbyMain2Fragment, or the cast throws; pull to refresh uses it
        // for the location client.
        mainFragment = (NearbyMain2Fragment)getParentFragment();

        refreshLayout = (SwipeRefreshLayout)inflater.inflate(R.layout.refresh_webview, container, false);
        refreshLayout.setColorSchemeResources(R.color.green_light, R.color.orange_light, R.color.blue_light, R.color.red_light);
        webView = (WebView)findViewOrThrow(refreshLayout, R.id.web);
        Utils.setWebView(webView);
        webView.setWebViewClient(new NearbyWebViewClient());

        refreshLayout.setOnRefreshListener(WebViewRefreshListener.create(this));

        loaded = true;

        // loaded was just set, so this always loads html; if loadHtml has not been called yet,
        // html is still null.
        if(loaded) {
            webView.loadDataWithBaseURL("http://www.appsite.example", html, "text/html", "UTF-8", null);
        }

        return refreshLayout;
    }

    class NearbyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            disableTemporarily(view);

            Map<String, String> requestParams = CRequest.URLRequest(url);
            // A link whose _g_login parameter reads true opens login when no user is signed in
            // (user id 0 or below). Otherwise the link is sent as a VIEW intent restricted to this
            // app's package.
            if(requestParams.containsKey("_g_login") &&
                    Utils.getBoolean(requestParams.get("_g_login")) && GCCoreManager.getInstance().getUserInfo().getUserId() <= 0) {
                getBaseActivity().openLogin();
            }else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                intent.setPackage(getActivity().getPackageName());
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No activity in this app handles the link; it is ignored.
                }
            }

            // Returning true stops the WebView from loading the tapped URL itself, whichever
            // branch ran.
            return true;
        }

    }

    // Called by the pull-to-refresh listener
    public static void refreshNearby(WebViewFragment fragment) {
        fragment.requestNearbyLoad();
    }

    private void requestNearbyLoad() {
        // Refresh only restarts the parent's location client; nothing here reloads the page, and
        // the spinner stays until stopRefreshing is called.
        mainFragment.getLocationClient().start();
    }
}
