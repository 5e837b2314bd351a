/*
 * Hands each dialog key event to the detail fragment's handleConfirmKey, passing the dialog, the
 * key code and the event unchanged.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quanofen.main.fragment.order.OrderDetailFragment;

public final class OrderDetailDialogKeyListener implements DialogInterface.OnKeyListener {
  private final OrderDetailFragment fragment;

  private OrderDetailDialogKeyListener(OrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnKeyListener create(OrderDetailFragment fragment) {
    return new OrderDetailDialogKeyListener(fragment);
  }

  private static DialogInterface.OnKeyListener createInternal(OrderDetailFragment fragment) {
    return new OrderDetailDialogKeyListener(fragment);
  }

  @Override
  public boolean onKey(DialogInterface di, int i, KeyEvent event) {
    // The fragment's boolean is returned as is. Under DialogInterface.OnKeyListener, true marks
    // the key as consumed, so the dialog then skips its default handling, such as closing on back.
    return fragment.handleConfirmKey(di, i, event);
  }
}
