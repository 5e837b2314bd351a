package unnamed;

import com.quanofen.main.fragment.wallet.WalletFragment;

import rx.functions.Action1;

/**
 * Raw Action1; the cast fails with ClassCastException if anything other than a Throwable reaches
 * it.
 */
public final class WalletThrowableAction implements Action1 {
  private final WalletFragment fragment;

  private WalletThrowableAction(WalletFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(WalletFragment fragment) {
    return new WalletThrowableAction(fragment);
  }

  private static Action1 createInternal(WalletFragment fragment) {
    return new WalletThrowableAction(fragment);
  }

  @Override
  public void call(Object o) {
    WalletFragment.showErrorAlertFor(fragment, (Throwable) o);
  }
}
