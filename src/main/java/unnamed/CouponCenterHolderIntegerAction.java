/*
 * An Action1 bound to one GridyCouponAdapter and one CouponHolder that casts each emitted value to
 * Integer and passes all three to the static GridyCouponAdapter.applyIntegerAction.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;
import com.quanofen.main.recycler.holder.CouponHolder;

import rx.functions.Action1;

public final class CouponCenterHolderIntegerAction implements Action1 {
  private final CouponCenterFragment.GridyCouponAdapter handler;
  
  /**
   * Fixed at construction, so every Integer this action receives is applied to this one holder.
   */
  private final CouponHolder holder;
  
  private CouponCenterHolderIntegerAction(CouponCenterFragment.GridyCouponAdapter handler, CouponHolder holder) {
    this.handler = handler;
    this.holder = holder;
  }
  
  public static Action1 create(CouponCenterFragment.GridyCouponAdapter handler, CouponHolder holder) {
    return new CouponCenterHolderIntegerAction(handler, holder);
  }
  
  private static Action1 newInstance(CouponCenterFragment.GridyCouponAdapter handler, CouponHolder holder) {
    return new CouponCenterHolderIntegerAction(handler, holder);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // A value of another type throws ClassCastException here; null passes the cast and reaches
    // applyIntegerAction as null.
    CouponCenterFragment.GridyCouponAdapter.applyIntegerAction(this.handler, this.holder, ((Integer)t));
  }
}
