package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

/**
 * Shared stateless dialog listener with no fragment reference. Kept separate from
 * OrderDetailCancelClick because it calls closePayErrorDialog.
 */
public final class OrderDetailDialogCancelClick implements DialogInterface.OnClickListener {
  private static final OrderDetailDialogCancelClick INSTANCE = new OrderDetailDialogCancelClick();

  private OrderDetailDialogCancelClick() {
  }

  public static DialogInterface.OnClickListener instance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Only the dialog and button index are available to the handler.
    BaseOrderDetailFragment.closePayErrorDialog(dialog, which);
  }
}
