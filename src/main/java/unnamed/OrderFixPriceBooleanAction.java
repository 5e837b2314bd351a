/*
 * Casts each emitted value to Boolean and gives it, together with the captured fragment, to the
 * price fragment's static onLoadStateChanged. A value of any other type throws ClassCastException
 * before that call.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderFixPriceFragment;

import rx.functions.Action1;

public final class OrderFixPriceBooleanAction implements Action1 {
  private final OrderFixPriceFragment fragment;

  private OrderFixPriceBooleanAction(OrderFixPriceFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderFixPriceFragment fragment) {
    return new OrderFixPriceBooleanAction(fragment);
  }

  private static Action1 createInternal(OrderFixPriceFragment fragment) {
    return new OrderFixPriceBooleanAction(fragment);
  }

  @Override
  public void call(Object value) {
    OrderFixPriceFragment.onLoadStateChanged(fragment, (Boolean) value);
  }
}
