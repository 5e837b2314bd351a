/*
 * Raw Action1 that forwards each emission, cast to Boolean, together with the captured coupon list
 * fragment to the static onLoadCountUpdated. It mirrors the finish-load action but calls a
 * different handler.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;

import rx.functions.Action1;

/**
 * Action1 bridge for the reload's Boolean stream of the coupon list, bound to one fragment instance.
 */
public final class CouponListReloadToggleAction implements Action1 {
  private final BusinessCouponListFragment instance;

  private CouponListReloadToggleAction(BusinessCouponListFragment instance) {
    this.instance = instance;
  }

  /**
   * Each call returns a new action built through createInternal.
   */
  public static Action1 create(BusinessCouponListFragment instance) {
    return createInternal(instance);
  }

  private static Action1 createInternal(BusinessCouponListFragment instance) {
    return new CouponListReloadToggleAction(instance);
  }

  @Override
  public void call(Object value) {
    // Any non-Boolean emission fails here with ClassCastException before the handler runs.
    BusinessCouponListFragment.onLoadCountUpdated(instance, (Boolean) value);
  }
}
