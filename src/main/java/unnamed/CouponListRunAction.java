/*
 * Wraps a BusinessCouponListFragment as an RxJava Action0 whose call hands the captured fragment
 * to a static handler on that class.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;

import rx.functions.Action0;

public final class CouponListRunAction implements Action0 {
  private final BusinessCouponListFragment instance;

  private CouponListRunAction(BusinessCouponListFragment instance) {
    this.instance = instance;
  }

  public static Action0 create(BusinessCouponListFragment instance) {
    return createInternal(instance);
  }

  private static Action0 createInternal(BusinessCouponListFragment instance) {
    return new CouponListRunAction(instance);
  }

  @Override
  public void call() {
    // Holds no other state, so each call forwards the same fragment again.
    BusinessCouponListFragment.onAdapterReady(instance);
  }
}
