/*
 * Action1 error callback that casts each received object to Throwable and hands it to the bound
 * fragment's showErrorToast.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action1;

public final class OrderLehuiPayErrorHandler implements Action1 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiPayErrorHandler(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderLehuiFragment fragment) {
    return new OrderLehuiPayErrorHandler(fragment);
  }

  private static Action1 createPrivate(OrderLehuiFragment fragment) {
    return new OrderLehuiPayErrorHandler(fragment);
  }

  @Override
  public void call(
          Object error) {
    // Only a Throwable or null passes this cast; anything else raises ClassCastException.
    fragment.showErrorToast( (java.lang.Throwable) error );
  }
}
