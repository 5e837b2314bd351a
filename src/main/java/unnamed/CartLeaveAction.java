/*
 * No-argument Rx callback that makes one captured cart fragment leave the cart. It does this by
 * passing the fragment to the static leaveCartFromCallback whenever call() runs.
 */
package unnamed;

import com.quanofen.main.fragment.order.CartFragment;

import rx.functions.Action0;

/**
 * Action0 bound to a CartFragment. It runs leaveCartFromCallback when the signal arrives and takes
 * no value.
 */
public final class CartLeaveAction implements Action0 {
  private final CartFragment fragment;

  private CartLeaveAction(CartFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action per call, and the fragment stays referenced as long as the action is
   * held.
   */
  public static Action0 of(CartFragment fragment) {
    return new CartLeaveAction(fragment);
  }

  private static Action0 wrap(CartFragment fragment) {
    return new CartLeaveAction(fragment);
  }

  @Override
  public void call() {
    CartFragment.leaveCartFromCallback(fragment);
  }
}
