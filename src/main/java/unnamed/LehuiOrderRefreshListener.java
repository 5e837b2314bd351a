/*
 * Adapts SwipeRefreshLayout's pull-to-refresh callback to the captured OrderListLehuiFragment, so
 * each swipe makes the fragment run bindViewModel.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.business.OrderListLehuiFragment;

public final class LehuiOrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final OrderListLehuiFragment instance;

  private LehuiOrderRefreshListener(OrderListLehuiFragment instance) {
    this.instance = instance;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(OrderListLehuiFragment instance) {
    return createInternal(instance);
  }

  private static SwipeRefreshLayout.OnRefreshListener createInternal(OrderListLehuiFragment instance) {
    return new LehuiOrderRefreshListener(instance);
  }

  @Override
  public void onRefresh() {
    // The callback carries no data, so only the fragment's own state shapes what bindViewModel
    // does.
    instance.bindViewModel();
  }
}
