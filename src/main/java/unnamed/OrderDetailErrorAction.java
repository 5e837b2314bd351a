/*
 * Rx error callback bound to one order detail fragment. Each emitted value is cast to Throwable
 * and passed with that fragment to the static BaseOrderDetailFragment.onError, and any other type
 * throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.order.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailErrorAction implements Action1 {
  private final BaseOrderDetailFragment fragment;

  private OrderDetailErrorAction(BaseOrderDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(BaseOrderDetailFragment fragment) {
    return new OrderDetailErrorAction(fragment);
  }

  private static Action1 wrap(BaseOrderDetailFragment fragment) {
    return new OrderDetailErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    BaseOrderDetailFragment.onError(fragment, (Throwable) value);
  }
}
