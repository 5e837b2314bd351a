package unnamed;

import com.quanofen.main.fragment.shop.LeihuiSettingsFragment;

import rx.functions.Func1;

/**
 * Stateless shared function that maps each text change to a String through the fragment.
 */
public final class LeihuiSettingsTextMapper implements Func1<CharSequence, String> {
  private static final LeihuiSettingsTextMapper INSTANCE = new LeihuiSettingsTextMapper();

  private LeihuiSettingsTextMapper() {
  }

  public static Func1<CharSequence, String> getInstance() {
    return INSTANCE;
  }

  @Override
  public String call(CharSequence text) {
    return LeihuiSettingsFragment.toPlainText(text);
  }
}
