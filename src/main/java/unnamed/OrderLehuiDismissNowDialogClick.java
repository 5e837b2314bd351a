/*
 * Stateless dialog button listener shared through one static instance, whose clicks all go to the
 * static OrderLehuiFragment.dismissDialogSilently.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

public final class OrderLehuiDismissNowDialogClick implements DialogInterface.OnClickListener {
  /**
   * It holds no fields, so this single eagerly created instance can serve every dialog.
   */
  private static final OrderLehuiDismissNowDialogClick INSTANCE = new OrderLehuiDismissNowDialogClick();

  private OrderLehuiDismissNowDialogClick() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(
          DialogInterface dialog,
      int which) {
    // Forwards the dialog and pressed button index to dismissDialogSilently.
    OrderLehuiFragment.dismissDialogSilently(dialog , which );
  }
}
