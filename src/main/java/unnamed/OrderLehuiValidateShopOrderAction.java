/*
 * Hands each emitted value, uncast, to validateShopOrder of one OrderLehuiFragment; create
 * supplies that fragment and the Rx subscription invokes call.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

/**
 * Passes the emitted value untyped to shop-order validation.
 */
public final class OrderLehuiValidateShopOrderAction implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiValidateShopOrderAction(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action per call; the fragment is stored without a null check.
   */
  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiValidateShopOrderAction(fragment);
  }

  private static Action1 createInternal(OrderLehuiFragment fragment) {
    return new OrderLehuiValidateShopOrderAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.validateShopOrder(value);
  }
}
