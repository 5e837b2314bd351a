/*
 * Connects an emitted order id to one row: create pairs the order list adapter with a row's view
 * holder, and each Long emission goes to bindItemClick with that holder.
 */
package unnamed;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;
import com.quanofen.main.recycler.holder.OrderItemViewHolder;

import rx.functions.Action1;

public final class MyOrderHolderIdAction implements Action1 {
  private final MyOrderBaseListFragment.OrderListAdapter callback;
  private final OrderItemViewHolder holder;

  private MyOrderHolderIdAction(MyOrderBaseListFragment.OrderListAdapter callback,
      OrderItemViewHolder holder) {
    this.callback = callback;
    this.holder = holder;
  }

  public static Action1 create(MyOrderBaseListFragment.OrderListAdapter callback,
      OrderItemViewHolder holder) {
    return new MyOrderHolderIdAction(callback, holder);
  }

  private static Action1 newInstance(MyOrderBaseListFragment.OrderListAdapter callback,
      OrderItemViewHolder holder) {
    return new MyOrderHolderIdAction(callback, holder);
  }

  @Override
  public void call(Object o) {
    // The holder is fixed at creation while the id comes from the stream; a non-Long emission
    // fails the cast.
    callback.bindItemClick(holder, (Long) o);
  }
}
