package unnamed;

import com.quanofen.main.fragment.shop.LeihuiSettingsFragment;

import rx.functions.Func1;

/**
 * Stateless shared predicate that maps each text change to a Boolean through the fragment.
 */
public final class LeihuiSettingsTextMapper implements Func1<CharSequence, Boolean> {
  private static final LeihuiSettingsTextMapper INSTANCE = new LeihuiSettingsTextMapper();

  private LeihuiSettingsTextMapper() {
  }

  public static Func1<CharSequence, Boolean> getInstance() {
    return INSTANCE;
  }

  @Override
  public Boolean call(CharSequence text) {
    return LeihuiSettingsFragment.toPlainText(text);
  }
}
