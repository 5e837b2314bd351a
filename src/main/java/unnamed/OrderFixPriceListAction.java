/*
 * Feeds each emitted value, cast to a raw List, to the price fragment's static bindAdapterItems.
 * Unlike the other price actions, it is bound to a product adapter rather than to the fragment
 * itself.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderFixPriceFragment;

import java.util.List;

import rx.functions.Action1;

public final class OrderFixPriceListAction implements Action1 {
  /**
   * The adapter chosen at creation; each emitted list is bound to this adapter.
   */
  private final OrderFixPriceFragment.OrderProductAdapter listener;

  private OrderFixPriceListAction(OrderFixPriceFragment.OrderProductAdapter listener) {
    this.listener = listener;
  }

  public static Action1 create(OrderFixPriceFragment.OrderProductAdapter listener) {
    return new OrderFixPriceListAction(listener);
  }

  private static Action1 createInternal(OrderFixPriceFragment.OrderProductAdapter listener) {
    return new OrderFixPriceListAction(listener);
  }

  @Override
  public void call(Object value) {
    OrderFixPriceFragment.bindAdapterItems(listener, (List) value);
  }
}
