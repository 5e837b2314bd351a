/*
 * Swipe-to-refresh listener that calls bindViewModel on the captured BaseSecKillListFragment each
 * time a refresh is triggered.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

public final class SecKillListSwipeListener implements SwipeRefreshLayout.OnRefreshListener {
  private final BaseSecKillListFragment fragment;

  private SecKillListSwipeListener(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new listener. SecKillListRefreshListener answers the same event with
   * bindRetryUi instead.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(BaseSecKillListFragment fragment) {
    return new SecKillListSwipeListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListSwipeListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.bindViewModel();
  }
}
