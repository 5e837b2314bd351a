/*
 * Casts each emitted value to Long and passes it, along with the captured fragment, to the price
 * fragment's static onTotalChanged. A value of any other type throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderFixPriceFragment;

import rx.functions.Action1;

public final class OrderFixPriceLongAction implements Action1 {
  private final OrderFixPriceFragment fragment;

  private OrderFixPriceLongAction(OrderFixPriceFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderFixPriceFragment fragment) {
    return new OrderFixPriceLongAction(fragment);
  }

  private static Action1 createInternal(OrderFixPriceFragment fragment) {
    return new OrderFixPriceLongAction(fragment);
  }

  @Override
  public void call(Object value) {
    OrderFixPriceFragment.onTotalChanged(fragment, (Long) value);
  }
}
