/*
 * Forwards dialog button clicks to BaseCreateCouponFragment.onCancelClick, passing the dialog and
 * button id unchanged. It holds no fragment or other state, so getInstance hands out one shared
 * instance.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.BaseCreateCouponFragment;

public final class BaseCreateCouponClickListener implements DialogInterface.OnClickListener {
  private static final BaseCreateCouponClickListener INSTANCE = new BaseCreateCouponClickListener();

  private BaseCreateCouponClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseCreateCouponFragment.onCancelClick(dialog, which);
  }
}
