/*
 * Stateless dialog-button listener kept as one shared instance; each click goes to the static
 * dismissDialog helper with the dialog and the button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.OrderSellDetailFragment;

public final class OrderSellDetailDialogClickListener implements DialogInterface.OnClickListener {
  private static final OrderSellDetailDialogClickListener INSTANCE = new OrderSellDetailDialogClickListener();

  private OrderSellDetailDialogClickListener() {
  }

  @Override
  public void onClick(android.content.DialogInterface dialog, int which) {
    // The button index is passed on unchanged.
    OrderSellDetailFragment.dismissDialog(dialog, which);
  }

  public static DialogInterface.OnClickListener get() {
    return INSTANCE;
  }
}
