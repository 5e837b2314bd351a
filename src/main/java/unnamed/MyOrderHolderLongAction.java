/*
 * Passes each emitted Long, with the view holder captured by create, to the static
 * OrderListAdapter.bindTime, so no adapter instance is needed.
 */
package unnamed;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;
import com.quanofen.main.recycler.holder.OrderItemViewHolder;

import rx.functions.Action1;

public final class MyOrderHolderLongAction implements Action1 {
  private final OrderItemViewHolder holder;

  private MyOrderHolderLongAction(OrderItemViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 create(OrderItemViewHolder holder) {
    return new MyOrderHolderLongAction(holder);
  }

  private static Action1 newInstance(OrderItemViewHolder holder) {
    return new MyOrderHolderLongAction(holder);
  }

  @Override
  public void call(Object o) {
    // Only Long or null passes this cast; any other type throws ClassCastException.
    MyOrderBaseListFragment.OrderListAdapter.bindTime(holder, (Long) o);
  }
}
