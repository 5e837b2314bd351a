/*
 * Shows an error toast on the captured order comment fragment for each Throwable delivered by an
 * Rx stream.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;

import rx.functions.Action1;

public final class OrderCommentErrorAction implements Action1 {
  private final OrderCommentFragment fragment;

  private OrderCommentErrorAction(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderCommentFragment fragment) {
    return new OrderCommentErrorAction(fragment);
  }

  private static Action1 newInstance(OrderCommentFragment fragment) {
    return new OrderCommentErrorAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Casting to Throwable suits an error callback; any other emitted type throws
    // ClassCastException.
    fragment.showErrorToast((Throwable) o);
  }
}
