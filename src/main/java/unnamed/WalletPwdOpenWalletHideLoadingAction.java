/*
 * Binds a WalletPwdFragment into an rx Action0, so a completion step can run the static
 * invokeOpenWalletAndHideLoading for that fragment; create fixes the fragment, and the action can
 * be run any number of times.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletPwdFragment;

import rx.functions.Action0;

/**
 * Action0 with no arguments; it opens the wallet and hides loading on the given password fragment.
 */
public final class WalletPwdOpenWalletHideLoadingAction implements Action0 {
  private final WalletPwdFragment fragment;

  private WalletPwdOpenWalletHideLoadingAction(WalletPwdFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(WalletPwdFragment fragment) {
    return new WalletPwdOpenWalletHideLoadingAction(fragment);
  }

  private static Action0 createInternal(WalletPwdFragment fragment) {
    return new WalletPwdOpenWalletHideLoadingAction(fragment);
  }

  @Override
  public void call() {
    WalletPwdFragment.invokeOpenWalletAndHideLoading(fragment);
  }
}
