/*
 * Rx Action1 that casts each emitted id to Long and opens that order's detail through the captured
 * fragment.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.OrderAcceptedListFragment;

import rx.functions.Action1;

public final class OrderAcceptedLongAction implements Action1 {
  private final OrderAcceptedListFragment fragment;

  private OrderAcceptedLongAction(OrderAcceptedListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object id) {
    // A non-Long emission throws ClassCastException.
    fragment.openOrderDetail((java.lang.Long) id);
  }

  public static Action1 create(OrderAcceptedListFragment fragment) {
    return new OrderAcceptedLongAction(fragment);
  }
}
