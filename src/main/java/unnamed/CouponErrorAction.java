/*
 * Routes an Rx error emission to the coupon list fragment's onCouponsLoadError, using the fragment
 * captured by create.
 */
package unnamed;

import com.quanofen.main.fragment.order.CouponListFragment;

import rx.functions.Action1;

public final class CouponErrorAction implements Action1 {
  private final CouponListFragment fragment;

  private CouponErrorAction(CouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CouponListFragment fragment) {
    return new CouponErrorAction(fragment);
  }

  private static Action1 newInstance(CouponListFragment fragment) {
    return new CouponErrorAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The value is cast to Throwable; a non-Throwable emission throws ClassCastException here.
    fragment.onCouponsLoadError((Throwable) o);
  }
}
