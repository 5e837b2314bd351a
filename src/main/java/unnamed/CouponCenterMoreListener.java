/*
 * Passes a SuperRecyclerView request for more items to the static CouponCenterFragment.loadMore
 * for its fragment, together with the three counts the callback supplies.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;
import com.malinskiy.superrecyclerview.OnMoreListener;

public final class CouponCenterMoreListener implements OnMoreListener {
  /**
   * The fragment whose list receives the extra items; fixed by create.
   */
  private final CouponCenterFragment fragment;
  
  private CouponCenterMoreListener(CouponCenterFragment fragment) {
    this.fragment = fragment;
  }
  
  public static OnMoreListener create(CouponCenterFragment fragment) {
    return new CouponCenterMoreListener(fragment);
  }
  
  private static OnMoreListener newInstance(CouponCenterFragment fragment) {
    return new CouponCenterMoreListener(fragment);
  }
  
  @java.lang.Override
  public void onMoreAsked(int overallItemCount, int itemsBeforeMore, int maxLastVisiblePosition) {
    // Argument order matches onMoreAsked's own: overall item count, items-before-more threshold,
    // then maximum last visible position; reordering them here would silently swap meanings inside
    // loadMore.
    CouponCenterFragment.loadMore(this.fragment, overallItemCount, itemsBeforeMore, maxLastVisiblePosition);
  }
}
