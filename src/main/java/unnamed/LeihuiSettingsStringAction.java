/*
 * Single shared Action1 that passes each String received to the fragment's static debug logger.
 * Holding no state, it can be reused across subscriptions.
 */
package unnamed;

import com.quanofen.main.fragment.shop.LeihuiSettingsFragment;

import rx.functions.Action1;

public final class LeihuiSettingsStringAction implements Action1<String> {
  private static final LeihuiSettingsStringAction INSTANCE = new LeihuiSettingsStringAction();

  private LeihuiSettingsStringAction() {
  }

  public static Action1<String> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(String text) {
    LeihuiSettingsFragment.logDebug(text);
  }
}
