/*
 * Shared, stateless Func1 that casts its input to CharSequence and returns the explain fragment's
 * contactToText result. A non-CharSequence input throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderExplainFragment;

import rx.functions.Func1;

public final class OrderExplainSummaryFunc implements Func1 {
  private static final OrderExplainSummaryFunc INSTANCE = new OrderExplainSummaryFunc();

  private OrderExplainSummaryFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return OrderExplainFragment.contactToText((CharSequence) value);
  }
}
