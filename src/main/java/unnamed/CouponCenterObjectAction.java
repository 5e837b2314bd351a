/*
 * Hands each emitted value, uncast, to the static CouponCenterFragment.handleObject together with
 * the fragment this action was created for.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

import rx.functions.Action1;

public final class CouponCenterObjectAction implements Action1 {
  private final CouponCenterFragment fragment;
  
  private CouponCenterObjectAction(CouponCenterFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(CouponCenterFragment fragment) {
    return new CouponCenterObjectAction(fragment);
  }
  
  private static Action1 newInstance(CouponCenterFragment fragment) {
    return new CouponCenterObjectAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // With no cast here, any value type, including null, reaches handleObject, which must do its
    // own checking.
    CouponCenterFragment.handleObject(this.fragment, t);
  }
}
