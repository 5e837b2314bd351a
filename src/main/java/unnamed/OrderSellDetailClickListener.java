/*
 * Forwards clicks on the views it is set on to OrderSellDetailFragment.onRetryClick, passing the
 * clicked view unchanged.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.list.OrderSellDetailFragment;

public final class OrderSellDetailClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; each fragment needs its own listener from create.
   */
  private final OrderSellDetailFragment fragment;
  
  private OrderSellDetailClickListener(OrderSellDetailFragment fragment) {
    this.fragment = fragment;
  }
  
  public static View.OnClickListener create(OrderSellDetailFragment fragment) {
    return new OrderSellDetailClickListener(fragment);
  }
  
  private static View.OnClickListener newInstance(OrderSellDetailFragment fragment) {
    return new OrderSellDetailClickListener(fragment);
  }
  
  @java.lang.Override
  public void onClick(View view) {
    // The clicked view is handed on as is.
    this.fragment.onRetryClick(view);
  }
}
