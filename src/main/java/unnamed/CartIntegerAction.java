/*
 * Rx Action1 that casts each emitted value to Integer and passes it, with the fragment given to
 * of, to CartFragment.showItemCountStatic. A value that is not an Integer throws
 * ClassCastException inside call.
 */
package unnamed;

import com.quanofen.main.fragment.order.CartFragment;

import rx.functions.Action1;

public final class CartIntegerAction implements Action1 {
  private final CartFragment fragment;

  private CartIntegerAction(CartFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(CartFragment fragment) {
    return new CartIntegerAction(fragment);
  }

  private static Action1 wrap(CartFragment fragment) {
    return new CartIntegerAction(fragment);
  }

  @Override
  public void call(Object value) {
    CartFragment.showItemCountStatic(fragment, (Integer) value);
  }
}
