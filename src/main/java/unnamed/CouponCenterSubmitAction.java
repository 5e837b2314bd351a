/*
 * Hands each emitted value, uncast, to the static CouponCenterFragment.handleSubmit along with the
 * bound fragment.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

import rx.functions.Action1;

public final class CouponCenterSubmitAction implements Action1 {
  private final CouponCenterFragment fragment;
  
  private CouponCenterSubmitAction(CouponCenterFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(CouponCenterFragment fragment) {
    return new CouponCenterSubmitAction(fragment);
  }
  
  private static Action1 newInstance(CouponCenterFragment fragment) {
    return new CouponCenterSubmitAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // No cast is made, so any type, and null, reaches handleSubmit as emitted.
    CouponCenterFragment.handleSubmit(this.fragment, t);
  }
}
