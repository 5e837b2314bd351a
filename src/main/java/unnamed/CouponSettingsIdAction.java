/*
 * Captures one fragment when created and hands it, with each Long received, named endAt here, to
 * the fragment's static end-time text update. Each fragment needs its own instance, made through
 * create.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

public final class CouponSettingsIdAction implements Action1<Long> {
  private final CouponSettingsFragment fragment;

  private CouponSettingsIdAction(CouponSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Long> create(CouponSettingsFragment fragment) {
    return new CouponSettingsIdAction(fragment);
  }

  @Override
  public void call(Long endAt) {
    CouponSettingsFragment.updateEndTimeText(fragment, endAt);
  }
}
