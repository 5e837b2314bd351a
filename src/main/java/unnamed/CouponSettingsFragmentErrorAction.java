/*
 * Shared, stateless RxJava error callback. Each Throwable goes to the fragment's static
 * clear-failure handler, and since no fragment is captured, one instance serves every
 * subscription.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

public final class CouponSettingsFragmentErrorAction implements Action1<Throwable> {
  private static final CouponSettingsFragmentErrorAction INSTANCE = new CouponSettingsFragmentErrorAction();

  private CouponSettingsFragmentErrorAction() {
  }

  public static Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable e) {
    CouponSettingsFragment.onClearFailure(e);
  }
}
