/*
 * Routes clicks to the static OrderSellDetailFragment.onViewClicked through one shared listener
 * object.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.list.OrderSellDetailFragment;

/**
 * Stateless click listener shared through one instance; it needs no fragment because the handler
 * is static.
 */
public final class OrderSellDetailIgnoreClickListener implements View.OnClickListener {
  private static final OrderSellDetailIgnoreClickListener INSTANCE = new OrderSellDetailIgnoreClickListener();
  
  private OrderSellDetailIgnoreClickListener() {
  }
  
  /**
   * Returns the single instance created when the class loads, so attaching it to many views
   * allocates nothing.
   */
  public static View.OnClickListener instance() {
    return INSTANCE;
  }
  
  @java.lang.Override
  public void onClick(View view) {
    // Only the clicked view reaches the handler.
    OrderSellDetailFragment.onViewClicked(view);
  }
}
