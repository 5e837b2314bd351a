package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.OrderDetailFragment;

/**
 * A dialog button listener that forwards to the confirm-ok handler despite its class name.
 */
public final class OrderDetailDialogCancelListener implements DialogInterface.OnClickListener {
  private final OrderDetailFragment fragment;

  private OrderDetailDialogCancelListener(OrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(OrderDetailFragment fragment) {
    return new OrderDetailDialogCancelListener(fragment);
  }

  private static DialogInterface.OnClickListener createInternal(OrderDetailFragment fragment) {
    return new OrderDetailDialogCancelListener(fragment);
  }

  @Override
  public void onClick(DialogInterface di, int i) {
    // The dialog and the button index pass unchanged; dismissing the dialog is left to the
    // handler.
    fragment.dismissAndConfirmOrder(di, i);
  }
}
