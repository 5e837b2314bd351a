/*
 * Feeds each emitted value to the detail fragment's setConfirmCode after casting it to String. A
 * non-String value throws ClassCastException, and null is passed on unchanged.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailTagAction implements Action1 {
  private final OrderDetailFragment fragment;

  private OrderDetailTagAction(OrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderDetailFragment fragment) {
    return new OrderDetailTagAction(fragment);
  }

  private static Action1 createInternal(OrderDetailFragment fragment) {
    return new OrderDetailTagAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.setConfirmCode((String) value);
  }
}
