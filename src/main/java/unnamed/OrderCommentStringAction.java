/*
 * Delivers each emitted value to the comment fragment's setCommentText. The value is cast to
 * String, so a non-String throws ClassCastException and null is handed on unchanged.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;

import rx.functions.Action1;

public final class OrderCommentStringAction implements Action1 {
  private final OrderCommentFragment fragment;

  private OrderCommentStringAction(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderCommentFragment fragment) {
    return new OrderCommentStringAction(fragment);
  }

  private static Action1 createInternal(OrderCommentFragment fragment) {
    return new OrderCommentStringAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.setCommentText((String) value);
  }
}
