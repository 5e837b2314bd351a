/*
 * Forwards view clicks to the static CouponCenterFragment.handleCouponClick, supplying the bound
 * fragment as the first argument and the clicked view as the second.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

public final class CouponCenterClickListener implements View.OnClickListener {
  private final CouponCenterFragment fragment;
  
  private CouponCenterClickListener(CouponCenterFragment fragment) {
    this.fragment = fragment;
  }
  
  public static View.OnClickListener create(CouponCenterFragment fragment) {
    return new CouponCenterClickListener(fragment);
  }
  
  private static View.OnClickListener newInstance(CouponCenterFragment fragment) {
    return new CouponCenterClickListener(fragment);
  }
  
  @java.lang.Override
  public void onClick(View view) {
    // The static method reaches the instance only through this first argument, so the stored
    // fragment must be the one that owns the clicked views.
    CouponCenterFragment.handleCouponClick(this.fragment, view);
  }
}
