/*
 * Casts each emitted value to Boolean and passes it, with the stored fragment, to the static
 * CouponCenterFragment.setLoadFlag.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

import rx.functions.Action1;

public final class CouponCenterFlagAction implements Action1 {
  private final CouponCenterFragment fragment;
  
  private CouponCenterFlagAction(CouponCenterFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(CouponCenterFragment fragment) {
    return new CouponCenterFlagAction(fragment);
  }
  
  private static Action1 newInstance(CouponCenterFragment fragment) {
    return new CouponCenterFlagAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // A non-Boolean value throws ClassCastException before setLoadFlag runs; null passes the cast
    // and is handed on as null.
    CouponCenterFragment.setLoadFlag(this.fragment, ((Boolean)t));
  }
}
