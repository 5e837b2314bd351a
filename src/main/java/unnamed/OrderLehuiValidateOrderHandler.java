/*
 * Action1 that passes each emitted value, as a plain Object and without a cast, to the bound
 * fragment's validateOrder.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

public final class OrderLehuiValidateOrderHandler implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiValidateOrderHandler(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiValidateOrderHandler(fragment);
  }

  private static Action1 createPrivate(OrderLehuiFragment fragment) {
    return new OrderLehuiValidateOrderHandler(fragment);
  }

  @Override
  public void call(
          Object value) {
    // With no cast, any emitted type, null included, reaches validateOrder unchanged.
    fragment.validateOrder( value );
  }
}
