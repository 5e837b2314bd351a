/*
 * Shared, stateless Func3 that forwards a Boolean flag and the start and end Longs to the
 * fragment's static range check. It returns that Boolean, letting three streams combine into one.
 */
package unnamed;

import com.quanofen.main.fragment.shop.LeihuiSettingsFragment;

import rx.functions.Func3;

public final class LeihuiSettingsStatusCombiner implements Func3<Boolean, Long, Long, Boolean> {
  private static final LeihuiSettingsStatusCombiner INSTANCE = new LeihuiSettingsStatusCombiner();

  private LeihuiSettingsStatusCombiner() {
  }

  public static Func3<Boolean, Long, Long, Boolean> getInstance() {
    return INSTANCE;
  }

  @Override
  public Boolean call(Boolean flag, Long start, Long end) {
    return LeihuiSettingsFragment.isValidRange(flag, start, end);
  }
}
