/*
 * Supplies an Rx Action0 that calls the captured comment fragment's onFinish, for use where a
 * stream signals completion without a value.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;

import rx.functions.Action0;

public final class OrderCommentCompleteAction implements Action0 {
  private final OrderCommentFragment fragment;

  private OrderCommentCompleteAction(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(OrderCommentFragment fragment) {
    return new OrderCommentCompleteAction(fragment);
  }

  private static Action0 newInstance(OrderCommentFragment fragment) {
    return new OrderCommentCompleteAction(fragment);
  }

  @Override
  public void call() {
    // Action0 takes no argument, so onFinish works only from fragment state.
    fragment.onFinish();
  }
}
