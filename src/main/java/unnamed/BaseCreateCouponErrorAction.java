/*
 * Serves as an RxJava error callback that hands each Throwable to
 * BaseCreateCouponFragment.onSaveError for the fragment captured by create. It pairs with the Long
 * success action that calls onSaveSuccess.
 */
package unnamed;

import com.quanofen.main.fragment.business.BaseCreateCouponFragment;

import rx.functions.Action1;

public final class BaseCreateCouponErrorAction implements Action1<Throwable> {
  private final BaseCreateCouponFragment fragment;

  private BaseCreateCouponErrorAction(BaseCreateCouponFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Throwable> create(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponErrorAction(fragment);
  }

  private static Action1<Throwable> newInstance(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponErrorAction(fragment);
  }

  @Override
  public void call(Throwable throwable) {
    // The throwable is forwarded as received, with no wrapping or filtering.
    BaseCreateCouponFragment.onSaveError(fragment, throwable);
  }
}
