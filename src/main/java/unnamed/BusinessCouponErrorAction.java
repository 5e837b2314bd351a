/*
 * Serves as an RxJava error callback for the coupon list that gives each Throwable to
 * BusinessCouponListFragment.onError for the fragment captured by create. The list's other streams
 * report their results through the boolean and no-argument actions.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;

import rx.functions.Action1;

public final class BusinessCouponErrorAction implements Action1<Throwable> {
  private final BusinessCouponListFragment fragment;

  private BusinessCouponErrorAction(BusinessCouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Throwable> create(BusinessCouponListFragment fragment) {
    return new BusinessCouponErrorAction(fragment);
  }

  private static Action1<Throwable> newInstance(BusinessCouponListFragment fragment) {
    return new BusinessCouponErrorAction(fragment);
  }

  @Override
  public void call(Throwable throwable) {
    // The throwable is forwarded as received.
    BusinessCouponListFragment.onError(fragment, throwable);
  }
}
