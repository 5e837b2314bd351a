/*
 * Casts each emitted value to Boolean and passes it, with the stored fragment, to the static
 * CouponCenterFragment.handleToggle.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

import rx.functions.Action1;

public final class CouponCenterRefreshToggleAction implements Action1 {
  private final CouponCenterFragment fragment;
  
  private CouponCenterRefreshToggleAction(CouponCenterFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(CouponCenterFragment fragment) {
    return new CouponCenterRefreshToggleAction(fragment);
  }
  
  private static Action1 newInstance(CouponCenterFragment fragment) {
    return new CouponCenterRefreshToggleAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // A non-Boolean throws ClassCastException before handleToggle runs; null passes the cast
    // unchanged.
    CouponCenterFragment.handleToggle(this.fragment, ((Boolean)t));
  }
}
