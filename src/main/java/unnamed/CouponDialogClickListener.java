/*
 * Shares one stateless dialog click listener that forwards every click to the static
 * CouponListFragment.dismissDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.CouponListFragment;

public final class CouponDialogClickListener implements DialogInterface.OnClickListener {
  /**
   * One instance can serve every dialog because the listener holds no per-dialog fields.
   */
  private static final CouponDialogClickListener INSTANCE = new CouponDialogClickListener();

  private CouponDialogClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    CouponListFragment.dismissDialog(dialogInterface, i);
  }
}
