/*
 * Adapts an RxJava Integer stream to the coupon settings fragment. The create factory captures one
 * fragment, and every value passed to call goes to the fragment's static syncPromotionType
 * together with that fragment.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

/**
 * Captures one fragment and passes each emitted promotion step to it so the promotion type stays
 * in sync.
 */
public final class CouponSettingsPromotionTypeAction implements Action1<Integer> {
  private final CouponSettingsFragment fragment;

  /**
   * Private, so create is the only way to build one, and callers see only the Action1 type.
   */
  private CouponSettingsPromotionTypeAction(CouponSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Integer> create(CouponSettingsFragment fragment) {
    return new CouponSettingsPromotionTypeAction(fragment);
  }

  @Override
  public void call(Integer promotionStep) {
    CouponSettingsFragment.syncPromotionType(fragment, promotionStep);
  }
}
