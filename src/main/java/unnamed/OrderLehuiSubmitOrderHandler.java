/*
 * Action1 that forwards each emitted value, uncast, together with its bound fragment to the static
 * OrderLehuiFragment.submitOrder.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

public final class OrderLehuiSubmitOrderHandler implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiSubmitOrderHandler(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiSubmitOrderHandler(fragment);
  }

  private static Action1 createPrivate(OrderLehuiFragment fragment) {
    return new OrderLehuiSubmitOrderHandler(fragment);
  }

  @Override
  public void call(
          Object value) {
    // The method is static, so the fragment goes in explicitly, and the value keeps its raw Object
    // type.
    OrderLehuiFragment.submitOrder(fragment , value );
  }
}
