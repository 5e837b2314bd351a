/*
 * Connects an Rx stream to one OrderLehuiFragment: create binds the fragment, and every emitted
 * value goes to checkCouponAndSubmit with no cast, so no type check happens here.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

/**
 * Passes the emitted value untyped to the coupon check and submit step.
 */
public final class OrderLehuiCheckCouponAndSubmitAction implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiCheckCouponAndSubmitAction(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call makes a separate action that keeps its fragment reachable.
   */
  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiCheckCouponAndSubmitAction(fragment);
  }

  private static Action1 createInternal(OrderLehuiFragment fragment) {
    return new OrderLehuiCheckCouponAndSubmitAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.checkCouponAndSubmit(value);
  }
}
