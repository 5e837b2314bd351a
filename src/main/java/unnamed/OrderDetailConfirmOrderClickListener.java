/*
 * Adapts a dialog button press into a call on one order-detail fragment: create binds the
 * fragment, and onClick hands the dialog and the pressed button's index to dismissAndConfirmOrder.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.OrderDetailFragment;

/**
 * A dialog button listener that forwards to the confirm-order handler.
 */
public final class OrderDetailConfirmOrderClickListener implements DialogInterface.OnClickListener {
  private final OrderDetailFragment fragment;

  private OrderDetailConfirmOrderClickListener(OrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new listener tied to the given fragment, so the fragment stays reachable
   * for as long as the dialog keeps the listener.
   */
  public static DialogInterface.OnClickListener create(OrderDetailFragment fragment) {
    return new OrderDetailConfirmOrderClickListener(fragment);
  }

  private static DialogInterface.OnClickListener createInternal(OrderDetailFragment fragment) {
    return new OrderDetailConfirmOrderClickListener(fragment);
  }

  @Override
  public void onClick(DialogInterface di, int i) {
    // The dialog and the button index pass unchanged; dismissing the dialog is left to the
    // handler.
    fragment.dismissAndConfirmOrder(di, i);
  }
}
