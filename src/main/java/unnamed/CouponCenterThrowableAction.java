/*
 * Casts each emitted value to Throwable and passes it, with the stored fragment, to the static
 * CouponCenterFragment.handleError.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

import rx.functions.Action1;

public final class CouponCenterThrowableAction implements Action1 {
  private final CouponCenterFragment fragment;
  
  private CouponCenterThrowableAction(CouponCenterFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(CouponCenterFragment fragment) {
    return new CouponCenterThrowableAction(fragment);
  }
  
  private static Action1 newInstance(CouponCenterFragment fragment) {
    return new CouponCenterThrowableAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // Anything that is not a Throwable throws ClassCastException here, before handleError sees it;
    // null passes through.
    CouponCenterFragment.handleError(this.fragment, ((Throwable)t));
  }
}
