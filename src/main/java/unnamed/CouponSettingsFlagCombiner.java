package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Func4;

/**
 * Combines two flags with a start and end time into one Boolean; stateless, so one instance is
 * shared.
 */
public final class CouponSettingsFlagCombiner implements Func4<Boolean, Boolean, Long, Long, Boolean> {
  private static final CouponSettingsFlagCombiner INSTANCE = new CouponSettingsFlagCombiner();

  private CouponSettingsFlagCombiner() {
  }

  public static Func4<Boolean, Boolean, Long, Long, Boolean> getInstance() {
    return INSTANCE;
  }

  @Override
  public Boolean call(Boolean f1, Boolean f2, Long start, Long end) {
    return CouponSettingsFragment.validateRmb(f1, f2, start, end);
  }
}
