/*
 * Provides one dialog button listener whose clicks go to the static
 * OrderLehuiFragment.dismissDialogLast; since it keeps no fragment, getInstance hands out the same
 * object everywhere.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

/**
 * Stateless, so one shared instance is reused for every dialog it is attached to.
 */
public final class OrderLehuiDismissPayErrorDialogClick implements DialogInterface.OnClickListener {
  private static final OrderLehuiDismissPayErrorDialogClick INSTANCE = new OrderLehuiDismissPayErrorDialogClick();

  private OrderLehuiDismissPayErrorDialogClick() {
  }

  /**
   * Returns the instance made when the class loads.
   */
  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(
          DialogInterface dialog,
      int which) {
    // Forwards the dialog and pressed button index to dismissDialogLast.
    OrderLehuiFragment.dismissDialogLast(dialog , which );
  }
}
