/*
 * Shared, stateless Func1 that casts its input to CharSequence and returns the explain fragment's
 * reasonToText result. A non-CharSequence input throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderExplainFragment;

import rx.functions.Func1;

public final class OrderExplainTextFunc implements Func1 {
  private static final OrderExplainTextFunc INSTANCE = new OrderExplainTextFunc();

  private OrderExplainTextFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return OrderExplainFragment.reasonToText((CharSequence) value);
  }
}
