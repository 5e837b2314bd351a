/*
 * Receives Long values from an Rx stream and forwards each one to
 * BaseCreateCouponFragment.onSaveSuccess for the fragment captured by create. Errors from the same
 * stream go to the matching error action instead.
 */
package unnamed;

import com.quanofen.main.fragment.business.BaseCreateCouponFragment;

import rx.functions.Action1;

public final class BaseCreateCouponLongAction implements Action1<Long> {
  private final BaseCreateCouponFragment fragment;

  private BaseCreateCouponLongAction(BaseCreateCouponFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Long> create(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponLongAction(fragment);
  }

  private static Action1<Long> newInstance(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponLongAction(fragment);
  }

  @Override
  public void call(Long l) {
    // The Long is passed as received, boxed, so a null emission reaches the handler as null.
    BaseCreateCouponFragment.onSaveSuccess(fragment, l);
  }
}
