/*
 * Routes an Rx error to OrderSellDetailFragment.handleLoadError, a static method that takes the
 * fragment as its first argument; create binds that fragment.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.OrderSellDetailFragment;

import rx.functions.Action1;

/**
 * Raw Action1 used as an error callback for the detail fragment's subscriptions.
 */
public final class OrderSellDetailLoadErrorAction implements Action1 {
  /**
   * Passed explicitly to the static handler, since that handler has no fragment of its own.
   */
  private final OrderSellDetailFragment fragment;
  
  private OrderSellDetailLoadErrorAction(OrderSellDetailFragment fragment) {
    this.fragment = fragment;
  }
  
  /**
   * Returns a new action per fragment; it keeps the fragment reachable while subscribed.
   */
  public static Action1 create(OrderSellDetailFragment fragment) {
    return new OrderSellDetailLoadErrorAction(fragment);
  }
  
  private static Action1 newInstance(OrderSellDetailFragment fragment) {
    return new OrderSellDetailLoadErrorAction(fragment);
  }
  
  @java.lang.Override
  public void call(Object t) {
    // The cast assumes the stream delivers a Throwable; any other emitted type fails here with
    // ClassCastException.
    OrderSellDetailFragment.handleLoadError(this.fragment, ((Throwable)t));
  }
}
