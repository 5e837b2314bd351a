/*
 * Shared, stateless Func1 that casts its input to CharSequence and returns the fee fragment's
 * getCharLength result. A non-CharSequence input throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Func1;

public final class OrderLehuiSummaryFunc implements Func1 {
  private static final OrderLehuiSummaryFunc INSTANCE = new OrderLehuiSummaryFunc();

  private OrderLehuiSummaryFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return OrderLehuiFragment.getCharLength((CharSequence) value);
  }
}
