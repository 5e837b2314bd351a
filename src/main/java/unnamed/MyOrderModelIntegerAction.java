/*
 * Opens a comment page from an Rx emission: create fixes the order list adapter, the item view
 * model and an Integer index, and call passes those with the raw emitted value to openCommentPage.
 */
package unnamed;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;
import com.quanofen.viewmodel.order.OrderListItemViewModel;

import rx.functions.Action1;

public final class MyOrderModelIntegerAction implements Action1 {
  private final MyOrderBaseListFragment.OrderListAdapter callback;
  private final OrderListItemViewModel model;
  /**
   * Fixed at creation, unlike the emitted value, which is not cast and may differ on each call.
   */
  private final Integer index;

  private MyOrderModelIntegerAction(MyOrderBaseListFragment.OrderListAdapter callback,
      OrderListItemViewModel model, Integer index) {
    this.callback = callback;
    this.model = model;
    this.index = index;
  }

  public static Action1 create(MyOrderBaseListFragment.OrderListAdapter callback,
      OrderListItemViewModel model, Integer index) {
    return new MyOrderModelIntegerAction(callback, model, index);
  }

  private static Action1 newInstance(MyOrderBaseListFragment.OrderListAdapter callback,
      OrderListItemViewModel model, Integer index) {
    return new MyOrderModelIntegerAction(callback, model, index);
  }

  @Override
  public void call(Object o) {
    callback.openCommentPage(model, index, o);
  }
}
