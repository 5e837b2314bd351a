/*
 * Rx Action1 that fixes an adapter, a delivery view holder and an order id at creation. Each
 * emitted result goes, uncast and with all three, to the adapter's static handleItemOpen helper.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderProductListFragment;
import com.quanofen.main.recycler.holder.OrderDeliveryViewHolder;

import rx.functions.Action1;

public final class OrderProductDeliveryLongObjectAction implements Action1 {
  private final OrderProductListFragment.ProductAdapter adapter;

  private final OrderDeliveryViewHolder holder;

  private final Long orderId;

  private OrderProductDeliveryLongObjectAction(OrderProductListFragment.ProductAdapter adapter,
      OrderDeliveryViewHolder holder, Long orderId) {
    this.adapter = adapter;
    this.holder = holder;
    this.orderId = orderId;
  }

  @Override
  public void call(Object result) {
    // The result is passed as Object without a cast, so any emitted type reaches the helper.
    OrderProductListFragment.ProductAdapter.handleItemOpen(adapter, holder, orderId, result);
  }

  public static Action1 create(OrderProductListFragment.ProductAdapter adapter,
      OrderDeliveryViewHolder holder, Long orderId) {
    return new OrderProductDeliveryLongObjectAction(adapter, holder, orderId);
  }
}
