package unnamed;

import com.quanofen.main.fragment.order.CartFragment;

import rx.functions.Action1;

/**
 * Error callback that forwards a Throwable to showErrorToast for the bound cart fragment.
 */
public final class CartThrowableAction implements Action1 {
  private final CartFragment fragment;

  private CartThrowableAction(CartFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(CartFragment fragment) {
    return new CartThrowableAction(fragment);
  }

  private static Action1 wrap(CartFragment fragment) {
    return new CartThrowableAction(fragment);
  }

  @Override
  public void call(Object value) {
    // The cast assumes the value is a Throwable.
    fragment.showErrorToast((Throwable) value);
  }
}
