/*
 * Carries a coupon index into a dialog click: create captures the fragment and index, and each
 * click passes them with the dialog and clicked button to confirmCouponSelection.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.CouponListFragment;

public final class CouponItemDialogClickListener implements DialogInterface.OnClickListener {
  private final CouponListFragment fragment;
  /**
   * Fixed at creation, so a listener keeps confirming the same index however many times it fires.
   */
  private final Integer index;

  private CouponItemDialogClickListener(CouponListFragment fragment, Integer index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static DialogInterface.OnClickListener create(CouponListFragment fragment, Integer index) {
    return new CouponItemDialogClickListener(fragment, index);
  }

  private static DialogInterface.OnClickListener newInstance(CouponListFragment fragment, Integer index) {
    return new CouponItemDialogClickListener(fragment, index);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    fragment.confirmCouponSelection(index, dialogInterface, i);
  }
}
