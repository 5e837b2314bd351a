/*
 * Delivers each emitted Integer to the captured fragment's onCouponSelected, letting an Rx stream
 * drive coupon selection.
 */
package unnamed;

import com.quanofen.main.fragment.order.CouponListFragment;

import rx.functions.Action1;

public final class CouponIndexAction implements Action1 {
  private final CouponListFragment fragment;

  private CouponIndexAction(CouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CouponListFragment fragment) {
    return new CouponIndexAction(fragment);
  }

  private static Action1 newInstance(CouponListFragment fragment) {
    return new CouponIndexAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The Object is cast to Integer, so emissions of any other type fail with ClassCastException.
    fragment.onCouponSelected((Integer) o);
  }
}
