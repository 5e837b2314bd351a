/*
 * Stateless, shared dialog button listener with no fragment bound, whose clicks go to the static
 * OrderLehuiFragment.dismissDialogOnly.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

public final class OrderLehuiSingletonDialogClick implements DialogInterface.OnClickListener {
  /**
   * Single eager instance; having no fields, it can be shared by any number of dialogs.
   */
  private static final OrderLehuiSingletonDialogClick INSTANCE = new OrderLehuiSingletonDialogClick();

  private OrderLehuiSingletonDialogClick() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(
          DialogInterface dialog,
      int which) {
    // Forwards the dialog and pressed button index to the fragment's static dismissDialogOnly.
    OrderLehuiFragment.dismissDialogOnly(dialog , which );
  }
}
