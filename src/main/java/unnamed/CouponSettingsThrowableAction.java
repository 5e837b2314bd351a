/*
 * Error callback tied to one fragment when created. Each Throwable goes, with that fragment, to
 * the static submit-error display, unlike the shared error singletons, which carry no fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

public final class CouponSettingsThrowableAction implements Action1<Throwable> {
  private final CouponSettingsFragment fragment;

  private CouponSettingsThrowableAction(CouponSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Throwable> create(CouponSettingsFragment fragment) {
    return new CouponSettingsThrowableAction(fragment);
  }

  @Override
  public void call(Throwable e) {
    CouponSettingsFragment.showSubmitError(fragment, e);
  }
}
