/*
 * Rx Action1 that routes an error to WalletPwdFragment.invokeShowErrorDialogAlt for the fragment
 * held since creation.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletPwdFragment;

import rx.functions.Action1;

public final class WalletPwdThirdErrorAction implements Action1 {
  private final WalletPwdFragment fragment;

  private WalletPwdThirdErrorAction(WalletPwdFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(WalletPwdFragment fragment) {
    return new WalletPwdThirdErrorAction(fragment);
  }

  private static Action1 createInternal(WalletPwdFragment fragment) {
    return new WalletPwdThirdErrorAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Only a Throwable or null gets through this cast, and any other value throws
    // ClassCastException.
    WalletPwdFragment.invokeShowErrorDialogAlt(fragment, (Throwable) o);
  }
}
