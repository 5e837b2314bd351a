/*
 * Wraps a BusinessCouponListFragment as an RxJava Action0, so a subscription can run one of that
 * fragment's static callbacks without keeping its own reference to the fragment.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;

import rx.functions.Action0;

public final class CouponListRefreshAction implements Action0 {
  private final BusinessCouponListFragment instance;

  private CouponListRefreshAction(BusinessCouponListFragment instance) {
    this.instance = instance;
  }

  public static Action0 create(BusinessCouponListFragment instance) {
    return createInternal(instance);
  }

  private static Action0 createInternal(BusinessCouponListFragment instance) {
    return new CouponListRefreshAction(instance);
  }

  @Override
  public void call() {
    // The handler is static, so the fragment captured at creation is passed in as its argument.
    BusinessCouponListFragment.onLoadFinished(instance);
  }
}
