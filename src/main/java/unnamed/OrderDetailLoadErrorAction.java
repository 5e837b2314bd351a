/*
 * Turns an Rx error callback into a call on one order-detail fragment: create binds the fragment,
 * and call casts the value and passes it to showErrorMessage.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderDetailFragment;

import rx.functions.Action1;

/**
 * Routes a refresh failure to the fragment; the emitted value must be a Throwable.
 */
public final class OrderDetailLoadErrorAction implements Action1 {
  private final OrderDetailFragment fragment;

  private OrderDetailLoadErrorAction(OrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * A new action per call; it keeps the fragment reachable while the subscription holds it.
   */
  public static Action1 create(OrderDetailFragment fragment) {
    return new OrderDetailLoadErrorAction(fragment);
  }

  private static Action1 createInternal(OrderDetailFragment fragment) {
    return new OrderDetailLoadErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A wrong type here throws from within the error callback instead of being reported.
    fragment.showErrorMessage((Throwable) value);
  }
}
