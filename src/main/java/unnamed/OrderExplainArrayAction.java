/*
 * Casts each emitted value to String[] and passes it to the explain fragment's
 * updateButtonEnabled. A value that is not a String array throws ClassCastException before the
 * fragment is reached.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderExplainFragment;

import rx.functions.Action1;

public final class OrderExplainArrayAction implements Action1 {
  private final OrderExplainFragment fragment;

  private OrderExplainArrayAction(OrderExplainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(OrderExplainFragment fragment) {
    return new OrderExplainArrayAction(fragment);
  }

  private static Action1 createInternal(OrderExplainFragment fragment) {
    return new OrderExplainArrayAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.updateButtonEnabled((String[]) value);
  }
}
