/*
 * Sends each emitted String, together with the view holder captured by create, to the static
 * OrderListAdapter.bindAvatar.
 */
package unnamed;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;
import com.quanofen.main.recycler.holder.OrderItemViewHolder;

import rx.functions.Action1;

public final class MyOrderHolderStringAction implements Action1 {
  private final OrderItemViewHolder holder;

  private MyOrderHolderStringAction(OrderItemViewHolder holder) {
    this.holder = holder;
  }

  public static Action1 create(OrderItemViewHolder holder) {
    return new MyOrderHolderStringAction(holder);
  }

  private static Action1 newInstance(OrderItemViewHolder holder) {
    return new MyOrderHolderStringAction(holder);
  }

  @Override
  public void call(Object o) {
    // The value is cast to String; any other emitted type throws ClassCastException before
    // bindAvatar runs.
    MyOrderBaseListFragment.OrderListAdapter.bindAvatar(holder, (String) o);
  }
}
