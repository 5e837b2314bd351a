/*
 * Passes each emitted value, uncast, to the price fragment's static onSubmitClick, along with the
 * fragment captured when create built this action. The fragment's method therefore receives the
 * raw emitted Object.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderFixPriceFragment;

import rx.functions.Action1;

public final class OrderFixPriceAction implements Action1 {
  private final OrderFixPriceFragment fragment;

  private OrderFixPriceAction(OrderFixPriceFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderFixPriceFragment fragment) {
    return new OrderFixPriceAction(fragment);
  }

  private static Action1 createInternal(OrderFixPriceFragment fragment) {
    return new OrderFixPriceAction(fragment);
  }

  @Override
  public void call(Object value) {
    OrderFixPriceFragment.onSubmitClick(fragment, value);
  }
}
