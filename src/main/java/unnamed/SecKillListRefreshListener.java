/*
 * Swipe-to-refresh listener that calls bindRetryUi on the captured BaseSecKillListFragment each
 * time the user pulls to refresh.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

public final class SecKillListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final BaseSecKillListFragment fragment;

  private SecKillListRefreshListener(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new listener per call. SecKillListSwipeListener answers the same event with
   * bindViewModel instead.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(BaseSecKillListFragment fragment) {
    return new SecKillListRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.bindRetryUi();
  }
}
