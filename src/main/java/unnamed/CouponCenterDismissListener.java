/*
 * Runs the static CouponCenterFragment.onPopupDismissed for its fragment when a PopupWindow it is
 * registered on closes.
 */
package unnamed;

import android.widget.PopupWindow;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

public final class CouponCenterDismissListener implements PopupWindow.OnDismissListener {
  private final CouponCenterFragment fragment;
  
  private CouponCenterDismissListener(CouponCenterFragment fragment) {
    this.fragment = fragment;
  }
  
  public static PopupWindow.OnDismissListener create(CouponCenterFragment fragment) {
    return new CouponCenterDismissListener(fragment);
  }
  
  private static PopupWindow.OnDismissListener newInstance(CouponCenterFragment fragment) {
    return new CouponCenterDismissListener(fragment);
  }
  
  @java.lang.Override
  public void onDismiss() {
    // onDismiss carries no argument, so the stored fragment is the only context the callback gets;
    // one listener therefore serves popups of just that fragment.
    CouponCenterFragment.onPopupDismissed(this.fragment);
  }
}
