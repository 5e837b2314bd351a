package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

/**
 * Forwards an Integer pay result code to the fragment; any other type throws ClassCastException.
 */
public final class OrderLehuiIntegerAction implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiIntegerAction(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiIntegerAction(fragment);
  }

  private static Action1 createInternal(OrderLehuiFragment fragment) {
    return new OrderLehuiIntegerAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.handlePayResultCode((Integer) value);
  }
}
