/*
 * Forwards each Integer emitted by an RxJava stream to the coupon settings fragment's static
 * setStepCount, passing the fragment captured by create as the first argument.
 */
package unnamed;

import com.quanofen.main.fragment.shop.CouponSettingsFragment;

import rx.functions.Action1;

/**
 * Captures one fragment and passes each emitted count to it as the step count; a new instance per
 * fragment.
 */
public final class CouponSettingsStepCountAction implements Action1<Integer> {
  private final CouponSettingsFragment fragment;

  /**
   * Private: instances come only from create, which hands back the Action1 interface type.
   */
  private CouponSettingsStepCountAction(CouponSettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Integer> create(CouponSettingsFragment fragment) {
    return new CouponSettingsStepCountAction(fragment);
  }

  @Override
  public void call(Integer count) {
    CouponSettingsFragment.setStepCount(fragment, count);
  }
}
