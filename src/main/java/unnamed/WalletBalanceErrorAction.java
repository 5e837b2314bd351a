/*
 * Same shape as WalletAlipayErrorAction, but sends the error to showErrorDialogFor instead of
 * showErrorAlertFor, with the fragment captured at creation.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

import rx.functions.Action1;

/**
 * Raw Action1 for errors; a non-Throwable argument makes the cast throw ClassCastException.
 */
public final class WalletBalanceErrorAction implements Action1 {
  private final WalletFragment fragment;

  private WalletBalanceErrorAction(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(WalletFragment fragment) {
    return new WalletBalanceErrorAction(fragment);
  }

  private static Action1 createInternal(WalletFragment fragment) {
    return new WalletBalanceErrorAction(fragment);
  }

  @Override
  public void call(Object o) {
    // A null value passes the cast unchanged.
    WalletFragment.showErrorDialogFor(fragment, (Throwable) o);
  }
}
