/*
 * Wraps the fragment's static three-Boolean check as an RxJava Func3, so three Boolean streams can
 * be combined into one. It keeps no state, so one shared instance serves every caller.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Func3;

public final class CouponSettingsBoolCombiner implements Func3<Boolean, Boolean, Boolean, Boolean> {
  private static final CouponSettingsBoolCombiner INSTANCE = new CouponSettingsBoolCombiner();

  private CouponSettingsBoolCombiner() {
  }

  public static Func3<Boolean, Boolean, Boolean, Boolean> getInstance() {
    return INSTANCE;
  }

  @Override
  public Boolean call(Boolean enable, Boolean isChecked, Boolean valid) {
    // The result comes straight from the fragment's static method, including any null; nothing is
    // checked here.
    return CouponSettingsFragment.validatePromotion(enable, isChecked, valid);
  }
}
