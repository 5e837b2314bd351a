package unnamed;

import com.quanofen.main.fragment.order.CartFragment;

import rx.functions.Func2;

/**
 * Same shape as CartPairFunction: an item's price times its count, through multiplyPrice.
 */
public final class CartPairFunctionAlt implements Func2 {
  private static final CartPairFunctionAlt INSTANCE = new CartPairFunctionAlt();

  private CartPairFunctionAlt() {
  }

  public static Func2 instance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object price, Object count) {
    // The first argument is cast to Long and the second to Integer; swapping them throws
    // ClassCastException.
    return CartFragment.multiplyPrice((Long) price, (Integer) count);
  }
}
