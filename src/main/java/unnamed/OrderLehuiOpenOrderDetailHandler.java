/*
 * Action1 that casts each emitted value to Long and passes it to the bound fragment's
 * openOrderDetail.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

public final class OrderLehuiOpenOrderDetailHandler implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiOpenOrderDetailHandler(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiOpenOrderDetailHandler(fragment);
  }

  private static Action1 createPrivate(OrderLehuiFragment fragment) {
    return new OrderLehuiOpenOrderDetailHandler(fragment);
  }

  @Override
  public void call(
          Object value) {
    // The stream must emit Long values; an Integer, for instance, throws ClassCastException at
    // this cast.
    fragment.openOrderDetail( (java.lang.Long) value );
  }
}
