/*
 * Rx Action1 that passes each loaded emission, uncast, with the captured fragment to
 * OrderProductListFragment's static onDataLoaded helper.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderProductListFragment;

import rx.functions.Action1;

public final class OrderProductListObjectAction implements Action1 {
  private final OrderProductListFragment fragment;

  private OrderProductListObjectAction(OrderProductListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object data) {
    // No cast happens here, so type checking is left to the helper.
    OrderProductListFragment.onDataLoaded(fragment, data);
  }

  public static Action1 create(OrderProductListFragment fragment) {
    return new OrderProductListObjectAction(fragment);
  }
}
