/*
 * Error callback for the explain fragment: the emitted value is cast to Throwable and handed to
 * showErrorToast. This matches an RxJava onError slot, which always delivers a Throwable.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderExplainFragment;

import rx.functions.Action1;

public final class OrderExplainErrorAction implements Action1 {
  private final OrderExplainFragment fragment;

  private OrderExplainErrorAction(OrderExplainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderExplainFragment fragment) {
    return new OrderExplainErrorAction(fragment);
  }

  private static Action1 createInternal(OrderExplainFragment fragment) {
    return new OrderExplainErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.showErrorToast((Throwable) value);
  }
}
