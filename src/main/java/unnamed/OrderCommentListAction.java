/*
 * Passes each emitted value to the comment fragment's addImages as a raw List. A value of any
 * other type makes the cast throw ClassCastException before the fragment is reached, while null
 * passes through as null.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;

import java.util.List;

import rx.functions.Action1;

public final class OrderCommentListAction implements Action1 {
  private final OrderCommentFragment fragment;

  private OrderCommentListAction(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderCommentFragment fragment) {
    return new OrderCommentListAction(fragment);
  }

  private static Action1 createInternal(OrderCommentFragment fragment) {
    return new OrderCommentListAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.addImages((List) value);
  }
}
