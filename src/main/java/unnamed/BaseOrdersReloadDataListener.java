/*
 * SwipeRefreshLayout listener that calls bindUi on the captured fragment for each pull, where the
 * other refresh listeners here call static helpers instead.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

public final class BaseOrdersReloadDataListener implements SwipeRefreshLayout.OnRefreshListener {
  private final BaseOrdersListFragment fragment;

  private BaseOrdersReloadDataListener(BaseOrdersListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    // Calls an instance method directly, so an override of bindUi in a subclass takes effect.
    fragment.bindUi();
  }

  public static SwipeRefreshLayout.OnRefreshListener create(BaseOrdersListFragment fragment) {
    return new BaseOrdersReloadDataListener(fragment);
  }
}
