/*
 * Shared, stateless Func3 that hands a Boolean and the start and end Longs to the fragment's
 * static range check. It returns that result, so three streams combine into one flag.
 */
package unnamed;

import com.quanofen.main.fragment.shop.LeihuiSettingsFragment;

import rx.functions.Func3;

public final class LeihuiSettingsCombinerC implements Func3<Boolean, Long, Long, Boolean> {
  private static final LeihuiSettingsCombinerC INSTANCE = new LeihuiSettingsCombinerC();

  private LeihuiSettingsCombinerC() {
  }

  public static Func3<Boolean, Long, Long, Boolean> getInstance() {
    return INSTANCE;
  }

  @Override
  public Boolean call(Boolean b, Long start, Long end) {
    return LeihuiSettingsFragment.isRangeValid(b, start, end);
  }
}
