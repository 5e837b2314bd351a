/*
 * Shared, stateless RxJava error callback. Each Throwable goes to the fragment's static
 * load-failure handler, and since no fragment is captured, no fragment instance is passed along.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

public final class CouponSettingsErrorAction implements Action1<Throwable> {
  private static final CouponSettingsErrorAction INSTANCE = new CouponSettingsErrorAction();

  private CouponSettingsErrorAction() {
  }

  public static Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable t) {
    CouponSettingsFragment.onLoadFailure(t);
  }
}
