/*
 * No-argument RxJava Action0 bound to one fragment. When called, it runs the fragment's static
 * saved handler with that fragment, so it fits completion-style callbacks that pass no value.
 */
package unnamed;

import com.quanofen.main.fragment.shop.LeihuiSettingsFragment;

import rx.functions.Action0;

public final class LeihuiSettingsReloadAction implements Action0 {
  private final LeihuiSettingsFragment fragment;

  private LeihuiSettingsReloadAction(LeihuiSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(LeihuiSettingsFragment fragment) {
    return new LeihuiSettingsReloadAction(fragment);
  }

  @Override
  public void call() {
    LeihuiSettingsFragment.handleSaved(fragment);
  }
}
