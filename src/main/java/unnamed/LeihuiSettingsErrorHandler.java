/*
 * Shared, stateless RxJava error callback. Each Throwable goes to the fragment's static toast
 * method, and since no fragment is captured, one instance serves every subscription.
 */
package unnamed;

import com.quanofen.main.fragment.shop.LeihuiSettingsFragment;

import rx.functions.Action1;

public final class LeihuiSettingsErrorHandler implements Action1<Throwable> {
  private static final LeihuiSettingsErrorHandler INSTANCE = new LeihuiSettingsErrorHandler();

  private LeihuiSettingsErrorHandler() {
  }

  public static Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable t) {
    LeihuiSettingsFragment.showErrorToast(t);
  }
}
