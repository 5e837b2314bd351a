/*
 * Action1 error callback that casts each received object to Throwable and gives it to the bound
 * fragment's handleViewModelError.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

public final class OrderLehuiErrorHandler implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiErrorHandler(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiErrorHandler(fragment);
  }

  private static Action1 createPrivate(OrderLehuiFragment fragment) {
    return new OrderLehuiErrorHandler(fragment);
  }

  @Override
  public void call(
          Object error) {
    // Anything other than a Throwable or null fails this cast with ClassCastException.
    fragment.handleViewModelError( (java.lang.Throwable) error );
  }
}
