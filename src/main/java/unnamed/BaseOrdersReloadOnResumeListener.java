/*
 * SwipeRefreshLayout listener that sends each pull-to-refresh to the fragment's static
 * reloadOnClick helper, the same call that BaseOrdersRefreshListener makes.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

public final class BaseOrdersReloadOnResumeListener implements SwipeRefreshLayout.OnRefreshListener {
  private final BaseOrdersListFragment fragment;

  private BaseOrdersReloadOnResumeListener(BaseOrdersListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    // Any change to the reload helper also changes what a swipe does.
    BaseOrdersListFragment.reloadOnClick(fragment);
  }

  /**
   * Each listener keeps a reference to the fragment it was created for.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(BaseOrdersListFragment fragment) {
    return new BaseOrdersReloadOnResumeListener(fragment);
  }
}
