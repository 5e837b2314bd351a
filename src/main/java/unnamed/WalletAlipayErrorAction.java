/*
 * Routes an error from an RxJava stream to WalletFragment.showErrorAlertFor, together with the
 * fragment captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

import rx.functions.Action1;

/**
 * Raw Action1; the cast fails with ClassCastException if anything other than a Throwable reaches
 * it.
 */
public final class WalletAlipayErrorAction implements Action1 {
  private final WalletFragment fragment;

  private WalletAlipayErrorAction(WalletFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action on each call, bound to the given fragment.
   */
  public static Action1 create(WalletFragment fragment) {
    return new WalletAlipayErrorAction(fragment);
  }

  private static Action1 createInternal(WalletFragment fragment) {
    return new WalletAlipayErrorAction(fragment);
  }

  @Override
  public void call(Object o) {
    // A null value passes the cast and reaches the helper as a null Throwable.
    WalletFragment.showErrorAlertFor(fragment, (Throwable) o);
  }
}
