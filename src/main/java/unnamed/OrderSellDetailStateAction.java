/*
 * Each emitted value is cast to Integer and handed to showState on the fragment captured by
 * create. A value of any other type throws ClassCastException before the fragment sees it. Every
 * create call builds a fresh instance.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.OrderSellDetailFragment;

import rx.functions.Action1;

/**
 * Raw Action1 that forwards an Integer value to the detail fragment's state handler.
 */
public final class OrderSellDetailStateAction implements Action1 {
  private final OrderSellDetailFragment fragment;
  
  private OrderSellDetailStateAction(OrderSellDetailFragment fragment) {
    this.fragment = fragment;
  }
  
  public static Action1 create(OrderSellDetailFragment fragment) {
    return new OrderSellDetailStateAction(fragment);
  }
  
  private static Action1 newInstance(OrderSellDetailFragment fragment) {
    return new OrderSellDetailStateAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // Unboxing happens inside the fragment method; a null stays null through this cast.
    this.fragment.showState(((Integer)t));
  }
}
