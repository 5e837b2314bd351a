/*
 * Rx Action1 that casts each emitted count to Integer and passes it to the captured fragment's
 * applyLoadCount.
 */
package unnamed;

import com.quanofen.main.fragment.business.OrderListLehuiFragment;

import rx.functions.Action1;

public final class OrderListLehuiIntegerCallback implements Action1 {
  private final OrderListLehuiFragment fragment;

  private OrderListLehuiIntegerCallback(OrderListLehuiFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object count) {
    // A non-Integer emission throws ClassCastException; null passes the cast unchanged.
    fragment.applyLoadCount((java.lang.Integer) count);
  }

  public static Action1 create(OrderListLehuiFragment fragment) {
    return new OrderListLehuiIntegerCallback(fragment);
  }
}
