/*
 * Maps each emitted Long through CouponListFragment.CouponAdapter.formatValidity, using one shared
 * stateless instance.
 */
package unnamed;

import com.quanofen.main.fragment.order.CouponListFragment;

import rx.functions.Func1;

public final class CouponIdMapper implements Func1 {
  private static final CouponIdMapper INSTANCE = new CouponIdMapper();

  private CouponIdMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    // Only Long inputs or null pass the cast; other types throw ClassCastException.
    return CouponListFragment.CouponAdapter.formatValidity((Long) o);
  }
}
