/*
 * Holds one order detail fragment and calls its instance method onRefreshRequested from onRefresh.
 * A null fragment would fail with NullPointerException only when a refresh fires, not when the
 * listener is created.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

/**
 * Swipe-to-refresh callback that forwards every pull gesture to the bound order detail fragment's
 * refresh handler.
 */
public final class OrderDetailRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  private final BaseOrderDetailFragment fragment;

  private OrderDetailRefreshListener(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    fragment = baseOrderDetailFragment;
  }

  private static SwipeRefreshLayout.OnRefreshListener createPrivate(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return new OrderDetailRefreshListener(baseOrderDetailFragment);
  }

  public static SwipeRefreshLayout.OnRefreshListener create(BaseOrderDetailFragment baseOrderDetailFragment)
  {
    return createPrivate(baseOrderDetailFragment);
  }

  /**
   * SwipeRefreshLayout calls this when the user pulls down. The layout keeps its spinner showing
   * until setRefreshing(false) is called, and this listener does not make that call.
   */
  public void onRefresh()
  {
    fragment.onRefreshRequested();
  }
}
