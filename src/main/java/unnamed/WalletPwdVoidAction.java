/*
 * Rx Action0 that, when run, calls WalletPwdFragment.invokeResetAndHideLoading for the fragment
 * bound at creation.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletPwdFragment;

import rx.functions.Action0;

public final class WalletPwdVoidAction implements Action0 {
  private final WalletPwdFragment fragment;

  private WalletPwdVoidAction(WalletPwdFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new action tied to one fragment, and the field is final, so it cannot be
   * rebound.
   */
  public static Action0 create(WalletPwdFragment fragment) {
    return new WalletPwdVoidAction(fragment);
  }

  private static Action0 createInternal(WalletPwdFragment fragment) {
    return new WalletPwdVoidAction(fragment);
  }

  @Override
  public void call() {
    WalletPwdFragment.invokeResetAndHideLoading(fragment);
  }
}
