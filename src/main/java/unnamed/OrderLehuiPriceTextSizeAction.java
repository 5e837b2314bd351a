/*
 * Passes Integer values from an Rx stream to updatePriceTextSize of one OrderLehuiFragment; create
 * binds the fragment, and call casts and forwards.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

/**
 * Forwards an Integer to the fragment's price text size setter; the value must be an Integer.
 */
public final class OrderLehuiPriceTextSizeAction implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiPriceTextSizeAction(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiPriceTextSizeAction(fragment);
  }

  private static Action1 createInternal(OrderLehuiFragment fragment) {
    return new OrderLehuiPriceTextSizeAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Any non-Integer value throws ClassCastException before the setter runs; null gets through
    // the cast.
    fragment.updatePriceTextSize((Integer) value);
  }
}
