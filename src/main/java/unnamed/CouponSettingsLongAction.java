/*
 * Captures one fragment when created and hands it, with each Long received, named startAt here, to
 * the fragment's static start-time text update. Each fragment needs its own instance, made through
 * create.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

public final class CouponSettingsLongAction implements Action1<Long> {
  private final CouponSettingsFragment fragment;

  private CouponSettingsLongAction(CouponSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Long> create(CouponSettingsFragment fragment) {
    return new CouponSettingsLongAction(fragment);
  }

  @Override
  public void call(Long startAt) {
    CouponSettingsFragment.updateStartTimeText(fragment, startAt);
  }
}
