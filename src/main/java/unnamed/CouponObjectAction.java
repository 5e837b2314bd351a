/*
 * Passes each value from an Rx stream, uncast, to the captured coupon list fragment's
 * onCouponsLoaded.
 */
package unnamed;

import com.quanofen.main.fragment.order.CouponListFragment;

import rx.functions.Action1;

public final class CouponObjectAction implements Action1 {
  private final CouponListFragment fragment;

  private CouponObjectAction(CouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CouponListFragment fragment) {
    return new CouponObjectAction(fragment);
  }

  private static Action1 newInstance(CouponListFragment fragment) {
    return new CouponObjectAction(fragment);
  }

  @Override
  public void call(Object o) {
    // No cast is applied here, so checking the value's type is left to onCouponsLoaded.
    fragment.onCouponsLoaded(o);
  }
}
