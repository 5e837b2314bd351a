/*
 * Dialog dismiss listener that passes the dismissed dialog, with the captured fragment, to the
 * static handleDialogDismissed helper.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.OrderSellDetailFragment;

public final class OrderSellDetailDismissListener implements DialogInterface.OnDismissListener {
  private final OrderSellDetailFragment fragment;

  private OrderSellDetailDismissListener(OrderSellDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Runs on every dismissal, whether from a button or from cancelling.
    OrderSellDetailFragment.handleDialogDismissed(fragment, dialog);
  }

  public static DialogInterface.OnDismissListener create(OrderSellDetailFragment fragment) {
    return new OrderSellDetailDismissListener(fragment);
  }
}
