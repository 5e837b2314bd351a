/*
 * No-argument Rx callback that opens the order preview on one captured cart fragment. Unlike the
 * leave action, it calls the fragment's instance method directly rather than going through a
 * static bridge.
 */
package unnamed;

import com.quanofen.main.fragment.order.CartFragment;

import rx.functions.Action0;

/**
 * Action0 bound to a CartFragment. It runs openOrderPreview when the signal arrives and
 * takes no value.
 */
public final class CartOpenOrderPreviewAction implements Action0 {
  private final CartFragment fragment;

  private CartOpenOrderPreviewAction(CartFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 of(CartFragment fragment) {
    return new CartOpenOrderPreviewAction(fragment);
  }

  private static Action0 wrap(CartFragment fragment) {
    return new CartOpenOrderPreviewAction(fragment);
  }

  @Override
  public void call() {
    // Runs on whatever thread invokes call(), so the subscriber chooses the scheduler.
    fragment.openOrderPreview();
  }
}
