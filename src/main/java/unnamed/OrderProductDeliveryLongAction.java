/*
 * Rx Action1 bound to one product adapter and one delivery view holder at creation. Each emitted
 * Long id goes, with both, to the adapter's static handleItemClick helper, so one instance serves
 * one holder.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderProductListFragment;
import com.quanofen.main.recycler.holder.OrderDeliveryViewHolder;

import rx.functions.Action1;

public final class OrderProductDeliveryLongAction implements Action1 {
  private final OrderProductListFragment.ProductAdapter adapter;

  private final OrderDeliveryViewHolder holder;

  private OrderProductDeliveryLongAction(OrderProductListFragment.ProductAdapter adapter,
      OrderDeliveryViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void call(Object id) {
    // An emission that is not a Long throws ClassCastException here.
    OrderProductListFragment.ProductAdapter.handleItemClick(adapter, holder, (java.lang.Long) id);
  }

  public static Action1 create(OrderProductListFragment.ProductAdapter adapter,
      OrderDeliveryViewHolder holder) {
    return new OrderProductDeliveryLongAction(adapter, holder);
  }
}
