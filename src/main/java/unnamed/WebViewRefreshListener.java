/*
 * Pull-to-refresh listener bound to one web view fragment. Each onRefresh passes that fragment to
 * the static WebViewFragment.refreshNearby method. The layout's spinner stays visible until
 * something calls setRefreshing(false), which this class does not do.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.nearby.WebViewFragment;

public final class WebViewRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  private final WebViewFragment fragment;

  private WebViewRefreshListener(WebViewFragment webViewFragment)
  {
    fragment = webViewFragment;
  }

  private static SwipeRefreshLayout.OnRefreshListener createPrivate(WebViewFragment webViewFragment)
  {
    return new WebViewRefreshListener(webViewFragment);
  }

  public static SwipeRefreshLayout.OnRefreshListener create(WebViewFragment webViewFragment)
  {
    return createPrivate(webViewFragment);
  }

  public void onRefresh()
  {
    WebViewFragment.refreshNearby(fragment);
  }
}
