/*
 * Rx Action0 that takes no value and, when run, calls WalletPwdFragment.invokeOpenWallet for the
 * fragment bound at creation.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletPwdFragment;

import rx.functions.Action0;

public final class WalletPwdThirdVoidAction implements Action0 {
  private final WalletPwdFragment fragment;

  private WalletPwdThirdVoidAction(WalletPwdFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(WalletPwdFragment fragment) {
    return new WalletPwdThirdVoidAction(fragment);
  }

  private static Action0 createInternal(WalletPwdFragment fragment) {
    return new WalletPwdThirdVoidAction(fragment);
  }

  @Override
  public void call() {
    // Nothing is passed in, so the fragment is the only input this call gets.
    WalletPwdFragment.invokeOpenWallet(fragment);
  }
}
