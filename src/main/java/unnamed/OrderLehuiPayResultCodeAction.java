/*
 * Routes Integer pay result codes from an Rx stream to handlePayResultCode of one
 * OrderLehuiFragment, bound by create.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

/**
 * Forwards an Integer pay result code to the fragment; any other type throws ClassCastException.
 */
public final class OrderLehuiPayResultCodeAction implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiPayResultCodeAction(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * A new action each call, tied to that fragment and keeping it reachable.
   */
  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiPayResultCodeAction(fragment);
  }

  private static Action1 createInternal(OrderLehuiFragment fragment) {
    return new OrderLehuiPayResultCodeAction(fragment);
  }

  @Override
  public void call(Object value) {
    // The cast accepts null as well as any Integer.
    fragment.handlePayResultCode((Integer) value);
  }
}
