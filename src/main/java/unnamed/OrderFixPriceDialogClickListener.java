/*
 * Forwards a dialog button click to the price fragment's static onRetryClick, passing the captured
 * fragment, the dialog and the int argument as received. The fragment alone interprets which
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.order.OrderFixPriceFragment;

public final class OrderFixPriceDialogClickListener implements DialogInterface.OnClickListener {
  private final OrderFixPriceFragment fragment;

  private OrderFixPriceDialogClickListener(OrderFixPriceFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(OrderFixPriceFragment fragment) {
    return new OrderFixPriceDialogClickListener(fragment);
  }

  private static DialogInterface.OnClickListener createInternal(OrderFixPriceFragment fragment) {
    return new OrderFixPriceDialogClickListener(fragment);
  }

  @Override
  public void onClick(DialogInterface di, int i) {
    OrderFixPriceFragment.onRetryClick(fragment, di, i);
  }
}
