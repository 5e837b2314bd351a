/*
 * Lets an Rx stream's no-argument event, such as completion or termination depending on where it
 * is attached, drive onResetAdapter on the fragment captured by create.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;

import rx.functions.Action0;

/**
 * No-argument Rx callback routed to the fragment's onResetAdapter.
 */
public final class BusinessCouponEndAction implements Action0 {
  private final BusinessCouponListFragment fragment;

  private BusinessCouponEndAction(BusinessCouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(BusinessCouponListFragment fragment) {
    return new BusinessCouponEndAction(fragment);
  }

  private static Action0 newInstance(BusinessCouponListFragment fragment) {
    return new BusinessCouponEndAction(fragment);
  }

  @Override
  public void call() {
    // With no value to pass, the captured fragment is the only argument.
    BusinessCouponListFragment.onResetAdapter(fragment);
  }
}
