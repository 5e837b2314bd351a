package unnamed;

import com.quanofen.main.fragment.business.list.OrderSellDetailFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that forwards an Integer value to the detail fragment's state handler.
 */
public final class OrderSellDetailIntegerAction2 implements Action1 {
  private final OrderSellDetailFragment fragment;
  
  private OrderSellDetailIntegerAction2(OrderSellDetailFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(OrderSellDetailFragment fragment) {
    return new OrderSellDetailIntegerAction2(fragment);
  }
  
  private static Action1 newInstance(OrderSellDetailFragment fragment) {
    return new OrderSellDetailIntegerAction2(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // Unboxing happens inside the fragment method; a null stays null through this cast.
    this.fragment.showState(((Integer)t));
  }
}
