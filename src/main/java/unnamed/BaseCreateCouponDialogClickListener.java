/*
 * Routes dialog button clicks to BaseCreateCouponFragment.onConfirmClick for one fragment
 * instance, captured by create. Unlike the shared cancel listener, this one needs a fragment
 * reference, so each fragment gets its own listener object.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.BaseCreateCouponFragment;

public final class BaseCreateCouponDialogClickListener implements DialogInterface.OnClickListener {
  private final BaseCreateCouponFragment fragment;

  private BaseCreateCouponDialogClickListener(BaseCreateCouponFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponDialogClickListener(fragment);
  }

  private static DialogInterface.OnClickListener newInstance(BaseCreateCouponFragment fragment) {
    return new BaseCreateCouponDialogClickListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog and button id are passed through unchanged after the fragment.
    BaseCreateCouponFragment.onConfirmClick(fragment, dialog, which);
  }
}
