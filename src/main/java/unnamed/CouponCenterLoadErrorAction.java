/*
 * A shared Action1 with no fields that casts each error to Throwable and passes it to the static
 * CouponCenterFragment.showLoadError, with no fragment attached.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

import rx.functions.Action1;

public final class CouponCenterLoadErrorAction implements Action1 {
  private static final CouponCenterLoadErrorAction INSTANCE = new CouponCenterLoadErrorAction();
  
  private CouponCenterLoadErrorAction() {
  }
  
  public static Action1 instance() {
    return INSTANCE;
  }
  
  @java.lang.Override
  public void call(Object t) {
    // A non-Throwable value throws ClassCastException here.
    CouponCenterFragment.showLoadError(((Throwable)t));
  }
}
