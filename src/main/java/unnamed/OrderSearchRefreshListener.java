package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.business.list.OrderSearchFragment;

/**
 * Adapts the swipe-to-refresh gesture to the fragment's reload method. Each instance holds
 * one fragment, so the fragment stays reachable as long as the layout keeps this listener.
 */
public final class OrderSearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final OrderSearchFragment fragment;
  
  private OrderSearchRefreshListener(OrderSearchFragment fragment) {
    this.fragment = fragment;
  }
  
  public static SwipeRefreshLayout.OnRefreshListener create(OrderSearchFragment fragment) {
    return new OrderSearchRefreshListener(fragment);
  }
  
  private static SwipeRefreshLayout.OnRefreshListener newInstance(OrderSearchFragment fragment) {
    return new OrderSearchRefreshListener(fragment);
  }
  
  @java.lang.Override
  public void onRefresh() {
    // Runs on every pull gesture; repeated pulls call the reload again.
    this.fragment.refreshListView();
  }
}
