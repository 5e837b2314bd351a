/*
 * Adapts an RxJava Action1 to the comment fragment. Each emitted value is passed, without a cast,
 * to the fragment's static onSaveDone, together with the fragment captured when create built this
 * action.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;

import rx.functions.Action1;

public final class OrderCommentAction implements Action1 {
  /**
   * Set once by the constructor, so every call targets the same fragment instance.
   */
  private final OrderCommentFragment fragment;

  private OrderCommentAction(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderCommentFragment fragment) {
    return new OrderCommentAction(fragment);
  }

  private static Action1 createInternal(OrderCommentFragment fragment) {
    return new OrderCommentAction(fragment);
  }

  @Override
  public void call(Object value) {
    OrderCommentFragment.onSaveDone(fragment, value);
  }
}
