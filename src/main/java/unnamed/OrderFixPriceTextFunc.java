/*
 * Shared, stateless Func1 that casts its input to String and returns the price fragment's asString
 * result. A non-String input throws ClassCastException.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderFixPriceFragment;

import rx.functions.Func1;

public final class OrderFixPriceTextFunc implements Func1 {
  private static final OrderFixPriceTextFunc INSTANCE = new OrderFixPriceTextFunc();

  private OrderFixPriceTextFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return OrderFixPriceFragment.asString((String) value);
  }
}
