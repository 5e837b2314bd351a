/*
 * A Func1 that converts each emitted List through the static CouponCenterFragment.convertList,
 * using the int type fixed when the mapper was created.
 */
package unnamed;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

import java.util.List;

import rx.functions.Func1;

public final class CouponCenterListMapper implements Func1 {
  /**
   * Set once per mapper, so mappers made with different type values send different first arguments
   * to convertList for the same list.
   */
  private final int type;
  
  private CouponCenterListMapper(int type) {
    this.type = type;
  }
  
  public static Func1 create(int type) {
    return new CouponCenterListMapper(type);
  }
  
  private static Func1 newInstance(int type) {
    return new CouponCenterListMapper(type);
  }
  
  @java.lang.Override
  public Object call(Object t) {
    // The raw List cast accepts any List regardless of element type; a non-List throws
    // ClassCastException.
    return CouponCenterFragment.convertList(this.type, ((List)t));
  }
}
