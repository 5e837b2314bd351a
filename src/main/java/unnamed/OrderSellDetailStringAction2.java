package unnamed;

import com.quanofen.main.fragment.business.list.OrderSellDetailFragment;

import rx.functions.Action1;

/**
 * Stateless, so a single shared instance is reused and no fragment is kept alive by it.
 */
public final class OrderSellDetailStringAction2 implements Action1 {
  private static final OrderSellDetailStringAction2 INSTANCE = new OrderSellDetailStringAction2();
  
  private OrderSellDetailStringAction2() {
  }
  
  public static Action1 instance() {
    return INSTANCE;
  }
  
  @java.lang.Override
  public void call(Object t) {
    // Emitted values must be Strings, or the cast throws.
    OrderSellDetailFragment.showMessage(((String)t));
  }
}
