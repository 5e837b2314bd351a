/*
 * Binds one OrderSellDetailFragment to a click listener and forwards every click, with the clicked
 * view, to the static handleRejectClick together with that fragment.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.business.OrderSellDetailFragment;

/**
 * Click listener bound to one fragment that routes the click to its reject handler.
 */
public final class OrderSellDetailRejectClickListener implements View.OnClickListener {
  private final OrderSellDetailFragment fragment;

  private OrderSellDetailRejectClickListener(OrderSellDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(android.view.View view) {
    // Clicks on any view this listener is attached to go to the reject handler.
    OrderSellDetailFragment.handleRejectClick(fragment, view);
  }

  /**
   * The only way to build one; each call returns a new listener holding the given fragment.
   */
  public static View.OnClickListener create(OrderSellDetailFragment fragment) {
    return new OrderSellDetailRejectClickListener(fragment);
  }
}
