/*
 * A single shared DialogInterface.OnClickListener that passes the dialog and the pressed button to
 * the static OrderSellDetailFragment.dismissDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.list.OrderSellDetailFragment;

public final class OrderSellDetailPositiveListener implements DialogInterface.OnClickListener {
  /**
   * Holding no state, one object serves every dialog; instance() returns it each time.
   */
  private static final OrderSellDetailPositiveListener INSTANCE = new OrderSellDetailPositiveListener();
  
  private OrderSellDetailPositiveListener() {
  }
  
  public static DialogInterface.OnClickListener instance() {
    return INSTANCE;
  }
  
  @java.lang.Override
  public void onClick(DialogInterface dialog, int which) {
    // The button code the dialog reports is passed on unchanged.
    OrderSellDetailFragment.dismissDialog(dialog, which);
  }
}
