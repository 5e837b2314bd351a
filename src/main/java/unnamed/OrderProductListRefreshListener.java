/*
 * SwipeRefreshLayout listener that sends each pull-to-refresh to OrderProductListFragment's static
 * onRefresh helper for the captured fragment.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.business.OrderProductListFragment;

public final class OrderProductListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final OrderProductListFragment fragment;

  private OrderProductListRefreshListener(OrderProductListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    // Calls the static helper with the fragment as an argument.
    OrderProductListFragment.onRefresh(fragment);
  }

  public static SwipeRefreshLayout.OnRefreshListener create(OrderProductListFragment fragment) {
    return new OrderProductListRefreshListener(fragment);
  }
}
