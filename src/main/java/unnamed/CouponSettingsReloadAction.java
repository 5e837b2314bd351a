/*
 * No-argument RxJava Action0 bound to one fragment. When called, it runs the fragment's static
 * save-success handler with that fragment, so it fits completion-style callbacks that pass no
 * value.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action0;

public final class CouponSettingsReloadAction implements Action0 {
  private final CouponSettingsFragment fragment;

  private CouponSettingsReloadAction(CouponSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(CouponSettingsFragment fragment) {
    return new CouponSettingsReloadAction(fragment);
  }

  @Override
  public void call() {
    CouponSettingsFragment.onSaveSuccess(fragment);
  }
}
