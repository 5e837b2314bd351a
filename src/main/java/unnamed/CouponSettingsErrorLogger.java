/*
 * Shared, stateless RxJava error callback. Each Throwable goes to the fragment's static
 * save-failure handler, and since no fragment is captured, no fragment instance is passed along.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

public final class CouponSettingsErrorLogger implements Action1<Throwable> {
  private static final CouponSettingsErrorLogger INSTANCE = new CouponSettingsErrorLogger();

  private CouponSettingsErrorLogger() {
  }

  public static Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable t) {
    CouponSettingsFragment.onSaveFailure(t);
  }
}
