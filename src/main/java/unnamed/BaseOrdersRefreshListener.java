/*
 * SwipeRefreshLayout listener that turns each pull-to-refresh gesture into a call to the
 * fragment's static reloadOnClick helper for the captured fragment.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

public final class BaseOrdersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final BaseOrdersListFragment fragment;

  private BaseOrdersRefreshListener(BaseOrdersListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    // BaseOrdersReloadOnResumeListener makes this same call.
    BaseOrdersListFragment.reloadOnClick(fragment);
  }

  public static SwipeRefreshLayout.OnRefreshListener create(BaseOrdersListFragment fragment) {
    return new BaseOrdersRefreshListener(fragment);
  }
}
