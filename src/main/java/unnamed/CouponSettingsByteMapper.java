/*
 * Exposes the fragment's static Byte-to-Integer conversion as an RxJava Func1. It holds no state,
 * so getInstance always returns the same single instance.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Func1;

public final class CouponSettingsByteMapper implements Func1<Byte, Integer> {
  private static final CouponSettingsByteMapper INSTANCE = new CouponSettingsByteMapper();

  private CouponSettingsByteMapper() {
  }

  public static Func1<Byte, Integer> getInstance() {
    return INSTANCE;
  }

  @Override
  public Integer call(Byte flag) {
    return CouponSettingsFragment.toInteger(flag);
  }
}
