package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

/**
 * Stateless singleton that passes each error to the fragment's static coupon-failure handler.
 */
public final class CouponSettingsErrorToast implements Action1<Throwable> {
  private static final CouponSettingsErrorToast INSTANCE = new CouponSettingsErrorToast();

  private CouponSettingsErrorToast() {
  }

  public static Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable t) {
    CouponSettingsFragment.onCouponFailure(t);
  }
}
