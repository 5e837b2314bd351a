package unnamed;

import com.quanofen.main.fragment.order.OrderExplainFragment;

import rx.functions.Func1;

/**
 * A shared, stateless mapper that turns phone input into text.
 */
public final class OrderExplainTitleFunc implements Func1 {
  private static final OrderExplainTitleFunc INSTANCE = new OrderExplainTitleFunc();

  private OrderExplainTitleFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    // Input must be a CharSequence; the fragment's telToText produces the output.
    return OrderExplainFragment.telToText((CharSequence) value);
  }
}
