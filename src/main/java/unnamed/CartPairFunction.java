/*
 * Stateless Func2 shared as one instance. It casts its first argument to a Long price and its
 * second to an Integer count, then returns CartFragment.multiplyPrice of the two.
 */
package unnamed;

import com.quanofen.main.fragment.order.CartFragment;

import rx.functions.Func2;

public final class CartPairFunction implements Func2 {
  private static final CartPairFunction INSTANCE = new CartPairFunction();

  private CartPairFunction() {
  }

  public static Func2 instance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object price, Object count) {
    return CartFragment.multiplyPrice((Long) price, (Integer) count);
  }
}
