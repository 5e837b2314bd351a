/*
 * Adapts an RxJava Action1 callback to one OrderLehuiFragment, so each value a subscribed stream
 * emits reaches that fragment's submitAlipayOrder.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

public final class OrderLehuiAlipayOrderHandler implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiAlipayOrderHandler(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new handler, bound for its whole life to the fragment given here.
   */
  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiAlipayOrderHandler(fragment);
  }

  private static Action1 createPrivate(OrderLehuiFragment fragment) {
    return new OrderLehuiAlipayOrderHandler(fragment);
  }

  @Override
  public void call(
          Object value) {
    // submitAlipayOrder on the bound fragment gets the raw emitted object.
    fragment.submitAlipayOrder( value );
  }
}
