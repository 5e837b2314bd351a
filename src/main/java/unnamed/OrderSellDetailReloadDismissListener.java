/*
 * Reloads the data of one list-package OrderSellDetailFragment when a dialog holding this listener
 * goes away; create binds the fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.business.list.OrderSellDetailFragment;

/**
 * Dismiss listener bound to one detail fragment. The fragment reference lives as long as the
 * dialog keeps this listener.
 */
public final class OrderSellDetailReloadDismissListener implements DialogInterface.OnDismissListener {
  private final OrderSellDetailFragment fragment;
  
  private OrderSellDetailReloadDismissListener(OrderSellDetailFragment fragment) {
    this.fragment = fragment;
  }
  
  /**
   * A new listener per call.
   */
  public static DialogInterface.OnDismissListener create(OrderSellDetailFragment fragment) {
    return new OrderSellDetailReloadDismissListener(fragment);
  }
  
  private static DialogInterface.OnDismissListener newInstance(OrderSellDetailFragment fragment) {
    return new OrderSellDetailReloadDismissListener(fragment);
  }
  
  @java.lang.Override
  public void onDismiss(DialogInterface dialog) {
    // Runs on every dismissal, including a cancel by the back key or a touch outside, so each one
    // starts a new load.
    this.fragment.loadData();
  }
}
