/*
 * Passes each Long it receives to the static AvailableCouponAdapter.onItemClicked, paired with the
 * adapter instance it was created with rather than the fragment.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.AvailableCouponListFragment;

import rx.functions.Action1;

public final class AvailableCouponLongAction implements Action1 {
  /**
   * The adapter, not the fragment, is what onItemClicked receives; it is fixed at construction.
   */
  private final AvailableCouponListFragment.AvailableCouponAdapter handler;
  
  private AvailableCouponLongAction(AvailableCouponListFragment.AvailableCouponAdapter handler) {
    this.handler = handler;
  }
  
  public static Action1 create(AvailableCouponListFragment.AvailableCouponAdapter handler) {
    return new AvailableCouponLongAction(handler);
  }
  
  private static Action1 newInstance(AvailableCouponListFragment.AvailableCouponAdapter handler) {
    return new AvailableCouponLongAction(handler);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // The value is cast to Long, so the source must emit Long values; anything else throws
    // ClassCastException, and null passes the cast and reaches onItemClicked as null.
    AvailableCouponListFragment.AvailableCouponAdapter.onItemClicked(this.handler, ((Long)t));
  }
}
