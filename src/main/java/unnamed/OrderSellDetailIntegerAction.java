/*
 * Rx Action1 that casts each emitted state to Integer and passes it, with the captured fragment,
 * to the static handleState helper.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderSellDetailFragment;

import rx.functions.Action1;

public final class OrderSellDetailIntegerAction implements Action1 {
  private final OrderSellDetailFragment fragment;

  private OrderSellDetailIntegerAction(OrderSellDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object state) {
    // A non-Integer emission throws ClassCastException.
    OrderSellDetailFragment.handleState(fragment, (java.lang.Integer) state);
  }

  public static Action1 create(OrderSellDetailFragment fragment) {
    return new OrderSellDetailIntegerAction(fragment);
  }
}
