/*
 * Rx Action1 that casts each emitted id to Long and calls openOrderDetail on the captured
 * fragment.
 */
package unnamed;

import com.quanofen.main.fragment.business.list.OrderFinishListFragment;

import rx.functions.Action1;

public final class OrderFinishLongAction implements Action1 {
  private final OrderFinishListFragment fragment;

  private OrderFinishLongAction(OrderFinishListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object id) {
    // A non-Long emission throws ClassCastException.
    fragment.openOrderDetail((java.lang.Long) id);
  }

  public static Action1 create(OrderFinishListFragment fragment) {
    return new OrderFinishLongAction(fragment);
  }
}
