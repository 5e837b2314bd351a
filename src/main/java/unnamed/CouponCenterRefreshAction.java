/*
 * Hands each emitted value, uncast, to the static CouponCenterFragment.handleRefresh along with
 * the bound fragment.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

import rx.functions.Action1;

public final class CouponCenterRefreshAction implements Action1 {
  private final CouponCenterFragment fragment;
  
  private CouponCenterRefreshAction(CouponCenterFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(CouponCenterFragment fragment) {
    return new CouponCenterRefreshAction(fragment);
  }
  
  private static Action1 newInstance(CouponCenterFragment fragment) {
    return new CouponCenterRefreshAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // No cast is made, so values of any type, and null, reach handleRefresh as emitted.
    CouponCenterFragment.handleRefresh(this.fragment, t);
  }
}
