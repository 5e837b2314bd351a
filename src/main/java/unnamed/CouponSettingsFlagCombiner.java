package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Func4;

/**
 * Combines two flags with the two coupon amounts into one Boolean; stateless, so one instance is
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
  public Boolean call(Boolean enable, Boolean isChecked, Long couponCost, Long couponFree) {
    return CouponSettingsFragment.validateRmb(enable, isChecked, couponCost, couponFree);
  }
}
