/*
 * Passes String values from an Rx stream to the static OrderSellDetailFragment.showMessage through
 * one shared Action1.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.OrderSellDetailFragment;

import rx.functions.Action1;

/**
 * Stateless, so a single shared instance is reused and no fragment is kept alive by it.
 */
public final class OrderSellDetailIgnoreMessageAction implements Action1 {
  private static final OrderSellDetailIgnoreMessageAction INSTANCE = new OrderSellDetailIgnoreMessageAction();
  
  private OrderSellDetailIgnoreMessageAction() {
  }
  
  /**
   * Every call returns the same instance, created when the class loads.
   */
  public static Action1 instance() {
    return INSTANCE;
  }
  
  /**
   * Null passes the cast.
   */
  @java.lang.Override
  public void call(Object t) {
    // Emitted values must be Strings, or the cast throws.
    OrderSellDetailFragment.showMessage(((String)t));
  }
}
