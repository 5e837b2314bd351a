/*
 * Connects a SwipeRefreshLayout pull-to-refresh gesture to BusinessCouponListFragment.onRefresh
 * for the fragment captured by create. SwipeRefreshLayout calls onRefresh with no arguments, so
 * the captured fragment is the only context the handler gets.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;

public final class BusinessCouponRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final BusinessCouponListFragment fragment;

  private BusinessCouponRefreshListener(BusinessCouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(BusinessCouponListFragment fragment) {
    return new BusinessCouponRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener newInstance(BusinessCouponListFragment fragment) {
    return new BusinessCouponRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    // Passing the fragment explicitly is needed because onRefresh on the fragment class is static.
    BusinessCouponListFragment.onRefresh(fragment);
  }
}
