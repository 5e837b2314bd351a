/*
 * Casts each emitted value to Long and hands it, with the captured fragment, to the price
 * fragment's static onTotalUpdate. This is a separate entry point from onTotalChanged, even though
 * the input type is the same.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderFixPriceFragment;

import rx.functions.Action1;

public final class OrderFixPriceTotalAction implements Action1 {
  private final OrderFixPriceFragment fragment;

  private OrderFixPriceTotalAction(OrderFixPriceFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderFixPriceFragment fragment) {
    return new OrderFixPriceTotalAction(fragment);
  }

  private static Action1 createInternal(OrderFixPriceFragment fragment) {
    return new OrderFixPriceTotalAction(fragment);
  }

  @Override
  public void call(Object value) {
    OrderFixPriceFragment.onTotalUpdate(fragment, (Long) value);
  }
}
