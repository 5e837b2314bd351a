/*
 * Hands each emitted value, uncast, to the static CouponCenterFragment.handleRetry along with the
 * bound fragment.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

import rx.functions.Action1;

public final class CouponCenterRetryAction implements Action1 {
  private final CouponCenterFragment fragment;
  
  private CouponCenterRetryAction(CouponCenterFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(CouponCenterFragment fragment) {
    return new CouponCenterRetryAction(fragment);
  }
  
  private static Action1 newInstance(CouponCenterFragment fragment) {
    return new CouponCenterRetryAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object o) {
    // No cast is made, so any type, and null, reaches handleRetry as emitted.
    CouponCenterFragment.handleRetry(this.fragment, o);
  }
}
