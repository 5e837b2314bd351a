/*
 * Turns each value emitted to an RxJava Action1 into a call on a static BusinessCouponListFragment
 * handler, together with the fragment captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;

import rx.functions.Action1;

public final class CouponListRefreshToggleAction implements Action1 {
  private final BusinessCouponListFragment instance;

  private CouponListRefreshToggleAction(BusinessCouponListFragment instance) {
    this.instance = instance;
  }

  public static Action1 create(BusinessCouponListFragment instance) {
    return createInternal(instance);
  }

  private static Action1 createInternal(BusinessCouponListFragment instance) {
    return new CouponListRefreshToggleAction(instance);
  }

  @Override
  public void call(Object value) {
    // The value is cast to Boolean, so any other type throws ClassCastException, while a null
    // passes through the cast.
    BusinessCouponListFragment.onLoadCountSet(instance, (Boolean) value);
  }
}
