/*
 * Raw Action1 that passes each emission, cast to Boolean, together with the captured coupon list
 * fragment to the fragment's static onLoadCountChanged. create delegates to createInternal, which
 * builds a new instance every time.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;

import rx.functions.Action1;

/**
 * Adapts an Rx Action1 to a static handler on the coupon list fragment, holding the fragment so
 * the callback can reach it later.
 */
public final class CouponListFinishLoadAction implements Action1 {
  /**
   * The fragment that every emission is delivered to; it is fixed for the action's life.
   */
  private final BusinessCouponListFragment instance;

  private CouponListFinishLoadAction(BusinessCouponListFragment instance) {
    this.instance = instance;
  }

  public static Action1 create(BusinessCouponListFragment instance) {
    return createInternal(instance);
  }

  private static Action1 createInternal(BusinessCouponListFragment instance) {
    return new CouponListFinishLoadAction(instance);
  }

  @Override
  public void call(Object value) {
    // The cast throws ClassCastException unless the emitted value is a Boolean.
    BusinessCouponListFragment.onLoadCountChanged(instance, (Boolean) value);
  }
}
