/*
 * Action1 that casts each emitted value to Boolean and passes it to the bound fragment's
 * updateConditionState.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

public final class OrderLehuiConditionStateHandler implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiConditionStateHandler(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiConditionStateHandler(fragment);
  }

  private static Action1 createPrivate(OrderLehuiFragment fragment) {
    return new OrderLehuiConditionStateHandler(fragment);
  }

  @Override
  public void call(
          Object value) {
    // A non-Boolean emission fails here with ClassCastException; a null passes the cast unchanged.
    fragment.updateConditionState( (java.lang.Boolean) value );
  }
}
