/*
 * Shared, stateless Func1 that casts its input to CharSequence and returns whatever the fee
 * fragment's static asString produces.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Func1;

public final class OrderLehuiTextFunc implements Func1 {
  private static final OrderLehuiTextFunc INSTANCE = new OrderLehuiTextFunc();

  private OrderLehuiTextFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return OrderLehuiFragment.asString((CharSequence) value);
  }
}
