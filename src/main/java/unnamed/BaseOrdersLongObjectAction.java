/*
 * Rx Action1 that fixes an order id at creation. For each emitted result it asks the adapter's
 * onOrderClicked for an action for that id and runs that action with the result.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.BaseOrdersListFragment;

import rx.functions.Action1;

public final class BaseOrdersLongObjectAction implements Action1 {
  private final BaseOrdersListFragment.OrderAdapter adapter;

  private final Long orderId;

  private BaseOrdersLongObjectAction(BaseOrdersListFragment.OrderAdapter adapter, Long orderId) {
    this.adapter = adapter;
    this.orderId = orderId;
  }

  @Override
  public void call(Object result) {
    // A new action is requested from the adapter on every emission, not cached.
    adapter.onOrderClicked(orderId).call(result);
  }

  public static Action1 create(BaseOrdersListFragment.OrderAdapter adapter, Long orderId) {
    return new BaseOrdersLongObjectAction(adapter, orderId);
  }
}
