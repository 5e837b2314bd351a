/*
 * Relays AdapterView item clicks to the static CouponCenterFragment.handleItemClick, passing the
 * bound fragment first and then all four callback arguments in their original order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quanofen.main.fragment.coupon.CouponCenterFragment;

public final class CouponCenterItemClickListener implements AdapterView.OnItemClickListener {
  private final CouponCenterFragment fragment;
  
  private CouponCenterItemClickListener(CouponCenterFragment fragment) {
    this.fragment = fragment;
  }
  
  public static AdapterView.OnItemClickListener create(CouponCenterFragment fragment) {
    return new CouponCenterItemClickListener(fragment);
  }
  
  private static AdapterView.OnItemClickListener newInstance(CouponCenterFragment fragment) {
    return new CouponCenterItemClickListener(fragment);
  }
  
  @java.lang.Override
  public void onItemClick(AdapterView<?> av, View view, int position, long arg3) {
    // The last argument is the row id the AdapterView reports for the clicked item; position and
    // id are passed unchanged, so any translation between them happens in handleItemClick.
    CouponCenterFragment.handleItemClick(this.fragment, av, view, position, arg3);
  }
}
