/*
 * Rx error callback that casts each emission to Throwable and passes it, with the fragment
 * captured by of, to the static BaseOrderDetailFragment.onThrowable. A value that is not a
 * Throwable throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailThrowableAction implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailThrowableAction(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailThrowableAction(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailThrowableAction(fragment);
  }

  @Override
  public void call(Object value) {
    BaseOrderDetailFragment.onThrowable(fragment, (Throwable) value);
  }
}
