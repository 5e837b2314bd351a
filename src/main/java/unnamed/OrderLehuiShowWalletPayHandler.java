/*
 * Argument-free RxJava Action0 that calls the bound fragment's showWalletPay each time it is
 * invoked.
 */
package unnamed;

import com.quanofen.main.fragment.order.OrderLehuiFragment;

import rx.functions.Action0;

public final class OrderLehuiShowWalletPayHandler implements Action0 {
  private final OrderLehuiFragment fragment;

  private OrderLehuiShowWalletPayHandler(OrderLehuiFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action on each call; each one keeps its own fragment reference for as long as it
   * is held.
   */
  public static Action0 create(OrderLehuiFragment fragment) {
    return new OrderLehuiShowWalletPayHandler(fragment);
  }

  private static Action0 createPrivate(OrderLehuiFragment fragment) {
    return new OrderLehuiShowWalletPayHandler(fragment);
  }

  @Override
  public void call(
      ) {
    // The bound fragment's handler takes no value, since Action0 supplies none.
    fragment.showWalletPay();
  }
}
