/*
 * Adapts an Rx Action1 for an order row's comment control: create fixes the order list adapter,
 * the row's view holder and its item view model, and each emitted Integer is forwarded with them
 * to bindCommentClick.
 */
package unnamed;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;
import com.quanofen.main.recycler.holder.OrderItemViewHolder;
import com.quanofen.viewmodel.order.OrderListItemViewModel;

import rx.functions.Action1;

public final class MyOrderHolderModelIntegerAction implements Action1 {
  private final MyOrderBaseListFragment.OrderListAdapter callback;
  private final OrderItemViewHolder holder;
  /**
   * Captured by reference at creation; later changes inside this view model object are seen when
   * call runs, but reassigning the row's model elsewhere is not.
   */
  private final OrderListItemViewModel model;

  private MyOrderHolderModelIntegerAction(MyOrderBaseListFragment.OrderListAdapter callback,
      OrderItemViewHolder holder, OrderListItemViewModel model) {
    this.callback = callback;
    this.holder = holder;
    this.model = model;
  }

  public static Action1 create(MyOrderBaseListFragment.OrderListAdapter callback,
      OrderItemViewHolder holder, OrderListItemViewModel model) {
    return new MyOrderHolderModelIntegerAction(callback, holder, model);
  }

  private static Action1 newInstance(MyOrderBaseListFragment.OrderListAdapter callback,
      OrderItemViewHolder holder, OrderListItemViewModel model) {
    return new MyOrderHolderModelIntegerAction(callback, holder, model);
  }

  @Override
  public void call(Object o) {
    // The emitted Integer is added to the captured state, so all three values arrive at the
    // adapter's binder together.
    callback.bindCommentClick(holder, model, (Integer) o);
  }
}
