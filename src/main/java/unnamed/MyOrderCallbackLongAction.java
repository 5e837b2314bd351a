/*
 * Binds an order id to an Rx callback: create captures the order list adapter and id, and each
 * emission calls openOrderDetail with that id and the raw value.
 */
package unnamed;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;

import rx.functions.Action1;

public final class MyOrderCallbackLongAction implements Action1 {
  private final MyOrderBaseListFragment.OrderListAdapter callback;
  private final Long orderId;

  private MyOrderCallbackLongAction(MyOrderBaseListFragment.OrderListAdapter callback, Long orderId) {
    this.callback = callback;
    this.orderId = orderId;
  }

  public static Action1 create(MyOrderBaseListFragment.OrderListAdapter callback, Long orderId) {
    return new MyOrderCallbackLongAction(callback, orderId);
  }

  private static Action1 newInstance(MyOrderBaseListFragment.OrderListAdapter callback, Long orderId) {
    return new MyOrderCallbackLongAction(callback, orderId);
  }

  @Override
  public void call(Object o) {
    // The emitted value is passed uncast; only orderId is fixed at creation and repeats on every
    // call.
    callback.openOrderDetail(orderId, o);
  }
}
