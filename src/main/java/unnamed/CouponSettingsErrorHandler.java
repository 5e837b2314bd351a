/*
 * Shared, stateless RxJava error callback. Each Throwable goes to the fragment's static
 * step-failure handler, and since no fragment is captured, no fragment instance is passed along.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

public final class CouponSettingsErrorHandler implements Action1<Throwable> {
  private static final CouponSettingsErrorHandler INSTANCE = new CouponSettingsErrorHandler();

  private CouponSettingsErrorHandler() {
  }

  public static Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable t) {
    CouponSettingsFragment.onStepFailure(t);
  }
}
