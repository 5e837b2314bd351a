/*
 * Error callback bound to one fragment when created. Each Throwable goes, with that fragment, to
 * the fragment's static error handler, so the handling can use that fragment instance.
 */
package unnamed;

import com.quanofen.main.fragment.shop.LeihuiSettingsFragment;

import rx.functions.Action1;

public final class LeihuiSettingsErrorAction implements Action1<Throwable> {
  private final LeihuiSettingsFragment fragment;

  private LeihuiSettingsErrorAction(LeihuiSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Throwable> create(LeihuiSettingsFragment fragment) {
    return new LeihuiSettingsErrorAction(fragment);
  }

  @Override
  public void call(Throwable t) {
    LeihuiSettingsFragment.handleError(fragment, t);
  }
}
