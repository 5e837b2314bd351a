/*
 * Lets a Boolean-emitting Rx stream drive BusinessCouponListFragment.onLoadCountReset for the
 * fragment captured by create. Its siblings handle the same list's refresh, load-more, error and
 * completion.
 */
package unnamed;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;

import rx.functions.Action1;

/**
 * Boolean callback routed to the fragment's onLoadCountReset.
 */
public final class BusinessCouponBooleanAction implements Action1<Boolean> {
  private final BusinessCouponListFragment fragment;

  private BusinessCouponBooleanAction(BusinessCouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Boolean> create(BusinessCouponListFragment fragment) {
    return new BusinessCouponBooleanAction(fragment);
  }

  private static Action1<Boolean> newInstance(BusinessCouponListFragment fragment) {
    return new BusinessCouponBooleanAction(fragment);
  }

  @Override
  public void call(Boolean aBoolean) {
    // The Boolean is passed boxed, so a null emission reaches the handler as null rather than
    // failing here.
    BusinessCouponListFragment.onLoadCountReset(fragment, aBoolean);
  }
}
