/*
 * Applies titles emitted by an Rx stream to one cart fragment's toolbar. The fragment is captured
 * by of, and each emission is handed to setToolbarTitle.
 */
package unnamed;

import com.quanofen.main.fragment.order.CartFragment;

import rx.functions.Action1;

/**
 * Forwards a String emission to setToolbarTitle for the bound cart fragment.
 */
public final class CartStringAction implements Action1 {
  private final CartFragment fragment;

  private CartStringAction(CartFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(CartFragment fragment) {
    return new CartStringAction(fragment);
  }

  private static Action1 wrap(CartFragment fragment) {
    return new CartStringAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A null emission passes the String cast and reaches setToolbarTitle as null.
    fragment.setToolbarTitle((String) value);
  }
}
