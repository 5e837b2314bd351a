/*
 * Rx Action1 for errors: it casts each emission to Throwable and passes it, with the captured
 * fragment, to the static handleError helper.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderSellDetailFragment;

import rx.functions.Action1;

public final class OrderSellDetailErrorAction implements Action1 {
  private final OrderSellDetailFragment fragment;

  private OrderSellDetailErrorAction(OrderSellDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object error) {
    // A null error passes the cast unchanged.
    OrderSellDetailFragment.handleError(fragment, (java.lang.Throwable) error);
  }

  public static Action1 create(OrderSellDetailFragment fragment) {
    return new OrderSellDetailErrorAction(fragment);
  }
}
