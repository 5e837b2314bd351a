/*
 * Rx Action1 that hands an error to WalletPwdFragment.invokeShowErrorDialog along with the
 * fragment held since creation.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletPwdFragment;

import rx.functions.Action1;

public final class WalletPwdErrorAction implements Action1 {
  private final WalletPwdFragment fragment;

  private WalletPwdErrorAction(WalletPwdFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(WalletPwdFragment fragment) {
    return new WalletPwdErrorAction(fragment);
  }

  private static Action1 createInternal(WalletPwdFragment fragment) {
    return new WalletPwdErrorAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Casting to Throwable means a non-Throwable value throws ClassCastException instead of
    // reaching the fragment.
    WalletPwdFragment.invokeShowErrorDialog(fragment, (Throwable) o);
  }
}
