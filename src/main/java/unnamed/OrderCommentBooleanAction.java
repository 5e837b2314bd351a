package unnamed;

import com.quanofen.main.fragment.order.OrderCommentFragment;

import rx.functions.Action1;

/**
 * Forwards each emitted value to the fragment's send-enabled handler; the value must be a
 * Boolean or the cast throws ClassCastException.
 */
public final class OrderCommentBooleanAction implements Action1 {
  private final OrderCommentFragment fragment;

  private OrderCommentBooleanAction(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderCommentFragment fragment) {
    return new OrderCommentBooleanAction(fragment);
  }

  private static Action1 createInternal(OrderCommentFragment fragment) {
    return new OrderCommentBooleanAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A null Boolean is passed through as is; only the handler decides what that means.
    fragment.setSendEnabled((Boolean) value);
  }
}
