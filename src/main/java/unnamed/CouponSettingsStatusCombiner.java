/*
 * Shared, stateless Func3 that forwards a Boolean flag and the start and end Longs to the
 * fragment's static time check. It returns that Boolean, letting three streams combine into one.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Func3;

public final class CouponSettingsStatusCombiner implements Func3<Boolean, Long, Long, Boolean> {
  private static final CouponSettingsStatusCombiner INSTANCE = new CouponSettingsStatusCombiner();

  private CouponSettingsStatusCombiner() {
  }

  public static Func3<Boolean, Long, Long, Boolean> getInstance() {
    return INSTANCE;
  }

  @Override
  public Boolean call(Boolean flag, Long start, Long end) {
    return CouponSettingsFragment.validateTime(flag, start, end);
  }
}
