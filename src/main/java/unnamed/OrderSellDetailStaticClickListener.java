/*
 * Stateless click listener kept as one shared instance; every click goes to the static
 * onRetryClick helper with the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.OrderSellDetailFragment;

public final class OrderSellDetailStaticClickListener implements View.OnClickListener {
  private static final OrderSellDetailStaticClickListener INSTANCE = new OrderSellDetailStaticClickListener();

  private OrderSellDetailStaticClickListener() {
  }

  @Override
  public void onClick(android.view.View view) {
    OrderSellDetailFragment.onRetryClick(view);
  }

  /**
   * Returns the same instance every time.
   */
  public static View.OnClickListener get() {
    return INSTANCE;
  }
}
