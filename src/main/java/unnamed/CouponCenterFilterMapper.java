/*
 * A Func1 with no fields that maps each FilterEntity through the static
 * CouponCenterFragment.mapFilter and returns its result.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;
import com.quanofen.model.entity.FilterEntity;

import rx.functions.Func1;

public final class CouponCenterFilterMapper implements Func1 {
  /**
   * Holding no state, one object serves all callers; instance() returns this same object each
   * time.
   */
  private static final CouponCenterFilterMapper INSTANCE = new CouponCenterFilterMapper();
  
  private CouponCenterFilterMapper() {
  }
  
  public static Func1 instance() {
    return INSTANCE;
  }
  
  @java.lang.Override
  public Object call(Object t) {
    // A value that is not a FilterEntity throws ClassCastException here.
    return CouponCenterFragment.mapFilter(((FilterEntity)t));
  }
}
