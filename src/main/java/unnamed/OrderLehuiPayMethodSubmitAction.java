/*
 * Delivers each value from an Rx stream to onPayMethodSubmit of the OrderLehuiFragment given to
 * create; the value is not cast, so its type is left to that method.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

/**
 * Passes the emitted value untyped to the pay-method submit handler.
 */
public final class OrderLehuiPayMethodSubmitAction implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiPayMethodSubmitAction(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * One new action per call, holding the fragment.
   */
  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiPayMethodSubmitAction(fragment);
  }

  private static Action1 createInternal(OrderLehuiFragment fragment) {
    return new OrderLehuiPayMethodSubmitAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.onPayMethodSubmit(value);
  }
}
