/*
 * Forwards the code entered in a NumberCodeView to WalletPayFragment.payWalletFor, paired with the
 * fragment given at creation.
 */
package unnamed;

import com.quanofen.main.fragment.wallet.WalletPayFragment;
import com.quanofen.main.view.NumberCodeView;

public final class WalletPayCodeCallback implements NumberCodeView.OnInputNumberCodeCallback {
  private final WalletPayFragment fragment;

  private WalletPayCodeCallback(WalletPayFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call makes a new callback bound to the given fragment, and an instance holds no state
   * besides it.
   */
  public static NumberCodeView.OnInputNumberCodeCallback create(WalletPayFragment fragment) {
    return new WalletPayCodeCallback(fragment);
  }

  private static NumberCodeView.OnInputNumberCodeCallback createInternal(WalletPayFragment fragment) {
    return new WalletPayCodeCallback(fragment);
  }

  @Override
  public void onResult(String result) {
    WalletPayFragment.payWalletFor(fragment, result);
  }
}
