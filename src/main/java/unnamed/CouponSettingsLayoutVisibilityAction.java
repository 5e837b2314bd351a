/*
 * Typed Action1 that passes each emitted Integer, together with the captured coupon settings
 * fragment, to the fragment's static updateLayoutVisibility.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

/**
 * Captures one fragment and passes each emitted integer to it as the layout visibility; a new
 * instance per fragment.
 */
public final class CouponSettingsLayoutVisibilityAction implements Action1<Integer> {
  private final CouponSettingsFragment fragment;

  private CouponSettingsLayoutVisibilityAction(CouponSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Integer> create(CouponSettingsFragment fragment) {
    return new CouponSettingsLayoutVisibilityAction(fragment);
  }

  @Override
  public void call(Integer visibility) {
    CouponSettingsFragment.updateLayoutVisibility(fragment, visibility);
  }
}
