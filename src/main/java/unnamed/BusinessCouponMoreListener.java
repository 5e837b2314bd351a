/*
 * Connects SuperRecyclerView's load-more request to BusinessCouponListFragment.onLoadMore for the
 * fragment captured by create. SuperRecyclerView calls onMoreAsked when scrolling nears the end of
 * the list, and the three positions it reports are passed through.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;
import com.malinskiy.superrecyclerview.OnMoreListener;

public final class BusinessCouponMoreListener implements OnMoreListener {
  private final BusinessCouponListFragment fragment;

  private BusinessCouponMoreListener(BusinessCouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMoreListener create(BusinessCouponListFragment fragment) {
    return new BusinessCouponMoreListener(fragment);
  }

  private static OnMoreListener newInstance(BusinessCouponListFragment fragment) {
    return new BusinessCouponMoreListener(fragment);
  }

  @Override
  public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
    // The three counts keep the order onMoreAsked receives them in, so the handler sees
    // numberOfItems, then numberBeforeMore, then currentItemPos.
    BusinessCouponListFragment.onLoadMore(fragment, numberOfItems, numberBeforeMore, currentItemPos);
  }
}
