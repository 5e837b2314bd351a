package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.list.OrderSellDetailFragment;

/**
 * Stateless click listener shared through one instance; it needs no fragment because the handler
 * is static.
 */
public final class OrderSellDetailViewClickListener2 implements View.OnClickListener {
  private static final OrderSellDetailViewClickListener2 INSTANCE = new OrderSellDetailViewClickListener2();
  
  private OrderSellDetailViewClickListener2() {
  }
  
  public static View.OnClickListener instance() {
    return INSTANCE;
  }
  
  @java.lang.Override
  public void onClick(View view) {
    // Only the clicked view reaches the handler.
    OrderSellDetailFragment.onViewClicked(view);
  }
}
