/*
 * Links a swipe-to-refresh gesture to the captured order list fragment, rebuilding its UI through
 * bindUi.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;

public final class MyOrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final MyOrderBaseListFragment fragment;

  private MyOrderRefreshListener(MyOrderBaseListFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(MyOrderBaseListFragment fragment) {
    return new MyOrderRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener newInstance(MyOrderBaseListFragment fragment) {
    return new MyOrderRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    // A refresh re-runs the whole of bindUi rather than a separate reload, so anything bindUi sets
    // up is redone on each pull.
    fragment.bindUi();
  }
}
