/*
 * Captures one fragment when created and hands it, with each value received as a plain Object, to
 * the fragment's static loaded handler. Any type conversion is left to that handler.
 */
package unnamed;

import com.quanofen.main.fragment.shop.LeihuiSettingsFragment;

import rx.functions.Action1;

public final class LeihuiSettingsValueAction implements Action1<Object> {
  private final LeihuiSettingsFragment fragment;

  private LeihuiSettingsValueAction(LeihuiSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Object> create(LeihuiSettingsFragment fragment) {
    return new LeihuiSettingsValueAction(fragment);
  }

  @Override
  public void call(Object o) {
    LeihuiSettingsFragment.handleLoaded(fragment, o);
  }
}
