/*
 * Adapts an RxJava Action1 to CartFragment.setPayEnabled. Each emitted value is cast to Boolean
 * and passed, with the fragment captured by of, to that static method.
 */
package unnamed;

import com.quanofen.main.fragment.order.CartFragment;

import rx.functions.Action1;

public final class CartBooleanAction implements Action1 {
  /**
   * The fragment that every call forwards to, fixed when of builds the action.
   */
  private final CartFragment fragment;

  private CartBooleanAction(CartFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(CartFragment fragment) {
    return new CartBooleanAction(fragment);
  }

  private static Action1 wrap(CartFragment fragment) {
    return new CartBooleanAction(fragment);
  }

  @Override
  public void call(Object value) {
    CartFragment.setPayEnabled(fragment, (Boolean) value);
  }
}
