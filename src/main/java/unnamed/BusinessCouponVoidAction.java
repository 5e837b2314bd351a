/*
 * Lets an Rx stream's no-argument event drive onLoadFinished on the fragment captured by create,
 * with one instance per fragment. It sits beside the end action, which calls onResetAdapter
 * instead.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;

import rx.functions.Action0;

/**
 * No-argument Rx callback routed to the fragment's onLoadFinished.
 */
public final class BusinessCouponVoidAction implements Action0 {
  private final BusinessCouponListFragment fragment;

  private BusinessCouponVoidAction(BusinessCouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(BusinessCouponListFragment fragment) {
    return new BusinessCouponVoidAction(fragment);
  }

  private static Action0 newInstance(BusinessCouponListFragment fragment) {
    return new BusinessCouponVoidAction(fragment);
  }

  @Override
  public void call() {
    // The captured fragment is the only argument.
    BusinessCouponListFragment.onLoadFinished(fragment);
  }
}
