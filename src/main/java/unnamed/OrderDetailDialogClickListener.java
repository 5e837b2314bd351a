/*
 * Forwards a dialog button click to the detail fragment's clearConfirmInfo, passing the same
 * dialog and int argument it received. The fragment therefore decides what each button value
 * means; nothing is filtered here.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.OrderDetailFragment;

public final class OrderDetailDialogClickListener implements DialogInterface.OnClickListener {
  private final OrderDetailFragment fragment;

  private OrderDetailDialogClickListener(OrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(OrderDetailFragment fragment) {
    return new OrderDetailDialogClickListener(fragment);
  }

  private static DialogInterface.OnClickListener createInternal(OrderDetailFragment fragment) {
    return new OrderDetailDialogClickListener(fragment);
  }

  @Override
  public void onClick(DialogInterface di, int i) {
    fragment.clearConfirmInfo(di, i);
  }
}
