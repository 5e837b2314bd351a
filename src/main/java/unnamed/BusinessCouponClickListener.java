/*
 * Turns clicks into calls to BusinessCouponListFragment.onAddClick, with the fragment captured by
 * create and the clicked view. It sits with the list's refresh, load-more and Rx callbacks, all
 * bound to the same fragment.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.BusinessCouponListFragment;

public final class BusinessCouponClickListener implements View.OnClickListener {
  private final BusinessCouponListFragment fragment;

  private BusinessCouponClickListener(BusinessCouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BusinessCouponListFragment fragment) {
    return new BusinessCouponClickListener(fragment);
  }

  private static View.OnClickListener newInstance(BusinessCouponListFragment fragment) {
    return new BusinessCouponClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    // Fragment first, clicked view second.
    BusinessCouponListFragment.onAddClick(fragment, v);
  }
}
