/*
 * Sends each emitted value to the explain fragment's submitExplain as a raw Object, with no cast.
 * Any type gets through here, and only the fragment decides what it accepts.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderExplainFragment;

import rx.functions.Action1;

public final class OrderExplainAction implements Action1 {
  private final OrderExplainFragment fragment;

  private OrderExplainAction(OrderExplainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderExplainFragment fragment) {
    return new OrderExplainAction(fragment);
  }

  private static Action1 createInternal(OrderExplainFragment fragment) {
    return new OrderExplainAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.submitExplain(value);
  }
}
