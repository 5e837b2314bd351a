/*
 * Answers a swipe-to-refresh gesture by calling startLocating on the bound NearbyMain2Fragment.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.nearby.NearbyMain2Fragment;

public final class NearbyMain2RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final NearbyMain2Fragment fragment;

  private NearbyMain2RefreshListener(NearbyMain2Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    // This listener never calls setRefreshing, so the layout's refresh indicator stays as the
    // layout set it.
    fragment.startLocating();
  }

  public static SwipeRefreshLayout.OnRefreshListener create(NearbyMain2Fragment fragment) {
    return new NearbyMain2RefreshListener(fragment);
  }
}
